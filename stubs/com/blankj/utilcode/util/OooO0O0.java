// Stand-in for the renamed copy of utilcodex's FileUtils (com.blankj.utilcode.util.OooO0O0): hands on to utilcodex FileUtils.
package com.blankj.utilcode.util;

public class OooO0O0 {
    public static String OooO0OO(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static String OooO0Oo(String path) {
        return FileUtils.getFileName(path);
    }

    public static boolean OooO00o(String srcPath, String destPath) {
        return FileUtils.copy(srcPath, destPath);
    }

    public static boolean OooO00o(String dirPath) {
        return FileUtils.createOrExistsDir(dirPath);
    }
}
