package app.path;

/**
 * 证书数据目录：ANID.Data、msskf.ini、skf.log 以及各证书容器（dirName/userId/SM2256）都在此目录下
 */
public final class AppPaths {

    /**
     * 数据目录，由 SafetyShieldApis.init 按应用的私有目录设置
     */
    public static String basePath;

    /**
     * 已知的地区编码（"1" 加证件号第3至6位）。不在列表中的编码取前三位加 "00"。
     * The list's content is not in the first commit, so every code takes the "00" fallback.
     */
    public static String[] dirNames = {};

    private AppPaths() {
    }
}
