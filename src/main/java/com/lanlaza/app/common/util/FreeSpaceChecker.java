/*
 * Reports the free bytes on the file system that holds a path, using its nearest existing
 * ancestor; if there is none, or StatFs rejects the path, it returns Long.MAX_VALUE.
 */
package com.lanlaza.app.common.util;

import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * 용량체크 하는 클래스
 */
public final class FreeSpaceChecker {
    
    public static long getFreeSpace(File dir) {
        while(dir != null && !dir.exists())
            dir = dir.getParentFile();
        
        if (dir == null)
            return Long.MAX_VALUE;
        
        try {
            StatFs fs = new StatFs(dir.getAbsolutePath());
            
            long count,size;
            // One block is held back: 1000 available blocks of 4096 bytes give 999 * 4096 =
            // 4091904.
            count = fs.getAvailableBlocks()-1L;
            size = fs.getBlockSize();
            return count * size;
        }catch(IllegalArgumentException e){
            Log.e("FreeSpaceChecker", "KM-1618 : ", e);
        }

        return Long.MAX_VALUE;
    }
}
