package jp.valdefen.dwarfs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
