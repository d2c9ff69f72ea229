/*
 * Shared base that gives fragments a short toast and a resource-color lookup, both through the
 * host activity, so they work only while the fragment is attached.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected int getColorWrapper(int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

}
