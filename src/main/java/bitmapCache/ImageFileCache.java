package bitmapCache;

/** Declared by MineFragment beside its cache size; nothing calls a member of it. */
public class ImageFileCache {
}
