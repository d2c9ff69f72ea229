#!/bin/bash
# Android build steps that Maven has no plugin for: puts the AARs' classes on the class paths,
# makes R with Debian's aapt, packs the resources for Robolectric and builds the empty native
# library that the photofilters stand-in needs.
# Arguments: project dir, target dir, app package.
set -euo pipefail
BASE="$1"; TARGET="$2"; PKG="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES="$TARGET/aar-res"
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r" "$TARGET/native" "$RES"

unpack() { # aar, class folder
    local aar="$1" out="$2" tmp
    tmp=$(mktemp -d)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$tmp" || [ $? -eq 11 ]
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' 'module-info.class' -d "$out" || [ $? -eq 11 ]; }
    done
    if [ -d "$tmp/res" ]; then
        local name; name=$(basename "$aar" .aar)
        rm -rf "${RES:?}/$name"; mkdir -p "$RES/$name"
        cp -r "$tmp/res" "$tmp/AndroidManifest.xml" "$RES/$name/"
    fi
    rm -rf "$tmp"
}

for aar in "$TARGET"/aars/main/*.aar; do unpack "$aar" "$TARGET/classes"; done
for aar in "$TARGET"/aars/test/*.aar; do
    [ -f "$TARGET/aars/main/$(basename "$aar")" ] || unpack "$aar" "$TARGET/test-classes"
done

# aapt 10 does not know <id name=".."/> in values files
grep -rl '<id name=' "$RES" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

SRES=(); PKGS=()
for dir in "$RES"/*/; do
    [ -d "$dir/res" ] && SRES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

mkdir -p "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
    -S "$BASE/src/main/res" "${SRES[@]}" \
    -A "$BASE/src/main/assets" \
    --extra-packages "$EXTRA" \
    -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PKG
PROPS

gcc -shared -fPIC -o "$TARGET/native/libNativeImageProcessor.so" "$BASE/stubs/native/NativeImageProcessor.c"
