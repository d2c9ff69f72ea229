/* Stand-in for the photofilters native library (not served): EditerMaker loads it by name; the
 * Java filters in stubs/java/com/zomato/photofilters do the pixel work, so it holds nothing. */
