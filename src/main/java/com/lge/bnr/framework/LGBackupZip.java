/*
 * Packs a list of files into an uncompressed zip that is streamed piece by piece to a remote
 * IBNRFrameworkAPI through transferByteArray. It also extracts a zip read from a descriptor that
 * the same interface supplies. Both directions report backup or restore progress to that object as
 * they go. On the zip side, calculateProgressRatio first shares the caller's progress range among
 * the files by size, and zipAIDL then writes each file through a ZipOutputStream into an in-memory
 * buffer that writeByteStreamToAIDL drains after every chunk. On the unzip side, each entry path
 * is checked with isInsideDir before it is written, and the closeStreamSilently overloads release
 * streams during cleanup.
 */
package com.lge.bnr.framework;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class LGBackupZip {

    private static final String LOG_TAG = "[BNRZip]";

    public static final String INTERNAL_STORAGE = "/internal@";

    public static final String EXTERNAL_STORAGE = "/external@";

    public static final String ONLYEXTERNAL_STORAGE = "/onlyExternal@";

    /**
     * Used to join the unzip target directory and each entry name.
     */
    private static final char FS = File.separatorChar;

    /**
     * Holds, for each index of the source file list, the progress units given to that file and how
     * many buffer writes make one unit. Both arrays have one slot per file, indexed the same way
     * as the list.
     */
    public class ProgressRate {
        private int[] maxProgress;

        private int[] stepPerOneProgress;

        ProgressRate(int size) {
            maxProgress = new int[size];
            stepPerOneProgress = new int[size];
        }
    }

    /**
     * Sums File.length of every listed file. A missing file reports 0 and so adds nothing, which
     * lets a list of only missing files reach the zero-total check in calculateProgressRatio.
     */
    private long getTotalFileSize(List<File> pSrcFileList) {
        long lTotalFileSize = 0;
        for (File srcFile : pSrcFileList) {
            lTotalFileSize += srcFile.length();
        }
        return lTotalFileSize;
    }

    /**
     * Chunk size for reading source files. It is also the divisor that turns a file's length into
     * its expected number of buffer writes in calculateProgressRatio.
     */
    private static final int BUFFER_SIZE = 2048;
 
    // entries are stored without compression
    private static final int COMPRESSION_LEVEL = 0;

    private ProgressRate calculateProgressRatio(List<File> pSrcFileList, int progressRange)
            throws LGBackupException {

        ProgressRate progress = new ProgressRate(pSrcFileList.size());
        long lTotalFileSize = getTotalFileSize(pSrcFileList);
        int total_Progress = 0;
        int max = 0;
        int max_index = 0;
        byte belowOneCnt = 0;

        // A total of 0 or less, such as an empty list or only missing or empty files, is reported
        // as file-not-found before anything is divided by it.
        if (lTotalFileSize <= 0) {
            throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND);
        }

        // share the progress range among the files by their size, at least 1 each
        for (int i = 0; i < pSrcFileList.size(); i++) {
            long filesize = pSrcFileList.get(i).length();
            progress.maxProgress[i] = (int) (((progressRange * filesize) / lTotalFileSize));
            if (progress.maxProgress[i] < 1) {
                progress.maxProgress[i] = 1;
                belowOneCnt++;
            }
            total_Progress += progress.maxProgress[i];
        }

        // take the rounded-up excess from the largest share
        if (total_Progress > progressRange) {
            for (int i = 0; i < pSrcFileList.size(); i++) {
                if (progress.maxProgress[i] > max) {
                    max = progress.maxProgress[i];
                    max_index = i;
                }
            }
            // Example with range 10 and sizes 20480, 20480 and 2007040 bytes (total 2048000): the
            // shares come to 0→1, 0→1 and 9, for a total of 11. The largest share then drops by
            // belowOneCnt 2 to 7, so the sum ends at 9, which is within the range.
            progress.maxProgress[max_index] = progress.maxProgress[max_index]
                    - belowOneCnt;
        }

        for (int i = 0; i < pSrcFileList.size(); i++) {
            // Expected buffer writes for this file. Continuing the example, 2007040/2048 gives
            // 980, and 980/7 gives 140 writes per unit. A file under 2048 bytes gets a step of 0,
            // so each of its writes advances progress.
            int step = (int) (pSrcFileList.get(i).length() / BUFFER_SIZE);
            // Guards the division below, since subtracting belowOneCnt can leave the largest share
            // at 0 or below.
            if (progress.maxProgress[i] <= 0) {
                progress.maxProgress[i] = 1;
            }
            progress.stepPerOneProgress[i] = step / progress.maxProgress[i];
        }

        return progress;
    }

    /**
     * Sends everything the zip stream has buffered so far as one byte array, then resets the
     * buffer so the next call sends only newer bytes. This keeps memory near one chunk plus zip
     * headers rather than the whole archive. Nothing is sent while the buffer is empty.
     */
    private void writeByteStreamToAIDL(String packageName, String fileName,
            ByteArrayOutputStream baos, IBNRFrameworkAPI bnr) throws IOException {
          byte[] zipOutput = baos.toByteArray();

        if (zipOutput.length > 0) {
            bnr.transferByteArray(packageName, fileName, zipOutput, zipOutput.length);
            baos.reset();
        }
    }

    /**
     * Streams the listed files as one stored zip to bnr under pZipFileName, mapping the
     * startProgress to endProgress span onto bytes written. Each chunk travels file →
     * ZipOutputStream → baos → transferByteArray, so the archive is never held whole in memory.
     */
    public void zipAIDL(String pZipFileName, List<File> pSrcFileList, String rootPath,
            IBNRFrameworkAPI bnr, String packageName, final int startProgress,
            int endProgress) throws LGBackupException {
        ZipOutputStream zipOutputStream = null;
        BufferedInputStream inputStream = null;
        int iEntryCount = 0;
        int entryIndex = 0;
        ByteArrayOutputStream baos = null;
        int numWriteCnt = 0;
        boolean zipped = false;
        int accumulateProgress = startProgress;
        int completeProgress = endProgress - startProgress;

        // An empty or reversed span, for example start 50 and end 50, falls back to reporting from
        // 0 through 100.
        if (completeProgress < 1) {
            accumulateProgress = 0;
            endProgress = 100;
            completeProgress = endProgress - accumulateProgress;
        }

        ProgressRate progress = calculateProgressRatio(pSrcFileList, completeProgress);

        try {
            baos = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(baos);
            zipOutputStream.setLevel(COMPRESSION_LEVEL);

            for (File srcfile : pSrcFileList) {
                // Missing files are skipped but still advance entryIndex, which keeps it aligned
                // with the ProgressRate arrays. If the skipped file is the last one, the final
                // progress value is still sent.
                if (srcfile.exists() == false) {
                    entryIndex++;
                    if (entryIndex == pSrcFileList.size() && accumulateProgress != endProgress) {
                        bnr.setBackupProgress(packageName, endProgress);
                    }
                    continue;
                }
                Log.i("JGZIP","File " + srcfile.getName() + " Size "+srcfile.length());
                inputStream = new BufferedInputStream(new FileInputStream(srcfile));

                String zipEntyPath = null;
                if (rootPath == null) {
                    zipEntyPath = srcfile.getPath();                    
                } else {
                    // Entry names drop the first rootPath.length() characters, so every file path
                    // is expected to begin with rootPath; for example, root /sdcard and file
                    // /sdcard/a/b.txt give /a/b.txt.
                    zipEntyPath = srcfile.getPath().substring(rootPath.length());
                }
                Log.i("JGZIP","zipEntyPath "+zipEntyPath);
                
                if (zipEntyPath != null) {
                    ZipEntry zentry = new ZipEntry(zipEntyPath);
                    zentry.setSize(pSrcFileList.size());// set total item information
                    zentry.setCompressedSize(pSrcFileList.size());
                    zentry.setComment("file count = " + pSrcFileList.size());

                    if (zipOutputStream != null) {
                        zipOutputStream.putNextEntry(zentry);

                        byte[] buffer = new byte[BUFFER_SIZE];
                        int iCount;

                        while ((iCount = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            try {
                                // The shared cancel flag is polled once per buffer, so
                                // cancellation takes effect within one 2048-byte chunk.
                                if (LGBackupAgent.isCancle == true) {
                                    throw new LGBackupException(LGBackupErrorCode.ETC_CANCEL_ALL, "cancle");
                                }
                                zipOutputStream.write(buffer, 0, iCount);
                                writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);
                            } catch (IOException e) {
                                Log.e("JGZIP","removed sd card or no space");
                                try {
                                    inputStream.close();
                                    zipOutputStream.closeEntry();
                                } catch (IOException ignored) {
                                }
                                throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE,
                                        e.getMessage());
                            }
                            numWriteCnt++;

                            // numWriteCnt is not cleared between files, so writes left over from
                            // one file count toward the next file's first unit.
                            if (numWriteCnt >= progress.stepPerOneProgress[entryIndex]) {
                                accumulateProgress++;
                                numWriteCnt = 0;
                                // Values are reported only while below endProgress; endProgress
                                // itself is sent once, after the last entry.
                                if (accumulateProgress < endProgress) {
                                    bnr.setBackupProgress(packageName, accumulateProgress);
                                }
                            }
                        }
                        entryIndex++;
                        Log.e("JGZIP", "filindex " + accumulateProgress +" "+entryIndex +" "+ pSrcFileList.size());
                        if(entryIndex == pSrcFileList.size() && accumulateProgress != endProgress){
                            bnr.setBackupProgress(packageName, endProgress);
                        }
                        inputStream.close();
                        zipOutputStream.closeEntry();
                        writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);

                        iEntryCount++;
                    }
                }
            }
            zipped = true;
        } catch (FileNotFoundException e) {
            Log.e("JGZIP","Zipfile = FileNotFoundException");
            throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND, e.getMessage());
        } catch (IOException e) {
            Log.e("JGZIP","Zipfile = IOException");
            throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ, e.getMessage());
        } finally {
            // The cancel flag is cleared on every exit, normal or failing, so the next operation
            // starts uncancelled.
            LGBackupAgent.isCancle = false;
            Log.e("JGZIP","Zipfile = finally");
            // Closing the zip stream writes its central directory into baos, which is then sent as
            // the archive's tail. This step is skipped when no entry was written. A close failure
            // is rethrown only if the loop had finished, so it cannot replace an earlier
            // exception.
            if (zipOutputStream != null && iEntryCount > 0) {
                try {
                    zipOutputStream.close();
                    writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);
                } catch (IOException e) {
                    Log.w(LOG_TAG, "file_close exception");
                    if (zipped) throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE,
                            e.getMessage());
                } finally {
                    closeStreamSilently(inputStream);
                    closeStreamSilently(baos);
                }
            }
            closeStreamSilently(inputStream);
            closeStreamSilently(baos);
        }
    }

    /**
     * Reads a zip from a descriptor obtained through bnr.getRemoteFd at the given offset and
     * extracts each entry under pUnZipDirPath, or relative to the working directory when that is
     * null. It returns the written paths, with progress estimated from zipSrcLength rather than
     * from the actual entry sizes. It returns null when no descriptor was obtained, because the
     * read loop then never runs and zipFlag stays false.
     */
    public ArrayList<String> unzip(String pZipFileName, String pUnZipDirPath, IBNRFrameworkAPI bnr,
            String packageName, long offset, long zipSrcLength, final int startProgress,
            int endProgress) throws LGBackupException {

        ParcelFileDescriptor pfd = null;
        boolean zipFlag = false;
        ZipInputStream zipInputStream = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fos = null;
        File returnEntry = null;
        ZipEntry zipEntry = null;
        ArrayList<String> sUnzipFileList = new ArrayList<String>();

        int accumulateProgress = startProgress;
        long estimateZipOutLength = zipSrcLength * 1;
        int completeProgress = endProgress - startProgress;

        // Unlike zipAIDL, accumulateProgress keeps startProgress here; only the end is forced to
        // 100.
        if (completeProgress < 1) {
            endProgress = 100;
            completeProgress = endProgress;
        }

        // Reads per progress unit, estimated as zipSrcLength/512 spread over the span; for
        // example, 1024000 over a span of 20 gives 2000/20 = 100 reads per unit. A read may return
        // fewer than 2048 bytes, so this is only an estimate.
        long stepPerOneProgress = (estimateZipOutLength / 512) / completeProgress;
        long writeCnt = 0;

        try {
            pfd = bnr.getRemoteFd(pZipFileName, offset); // read zip file
            fileInputStream = null;
            if (pfd != null) {
                fileInputStream = new FileInputStream(pfd.getFileDescriptor());
                zipInputStream = new ZipInputStream(fileInputStream);
            }

            while (zipInputStream != null) {
                zipEntry = zipInputStream.getNextEntry();
                // A null entry marks the end of the archive; only this path sets zipFlag and
                // reports endProgress.
                if (zipEntry == null) {
                    Log.e("JGZIP", "no more Zip file entry");
                    bnr.setRestoreProgress(packageName, endProgress);
                    zipFlag = true;
                    break;
                }
                String sCurrentEntry = zipEntry.getName();
                Log.i("JGZIP","sCurrentEntry "+sCurrentEntry);

                if (pUnZipDirPath == null) {
                    returnEntry = new File(sCurrentEntry);
                } else {
                    returnEntry = new File(pUnZipDirPath + FS + sCurrentEntry);
                    // Rejects names such as ../x that would resolve outside the target directory.
                    // The failure surfaces as LBFILEMGR_FAIL_TO_READ through the IOException catch
                    // below.
                    if (!isInsideDir(new File(pUnZipDirPath + FS), returnEntry)) {
                        throw new IOException("Zip entry outside target directory: " + sCurrentEntry);
                    }
                }
                // Creates any missing parent directories so that nested entry paths can be opened
                // for writing.
                File parent = returnEntry.getAbsoluteFile().getParentFile();
                if (parent.exists() == false) {
                    parent.mkdirs();
                }
                fos = new FileOutputStream(returnEntry);

                byte[] buffer = new byte[2048];
                int iCount;

                if (zipInputStream != null) {
                    while ((iCount = zipInputStream.read(buffer, 0, 2048)) != -1) {
                        try {
                            fos.write(buffer, 0, iCount);
                        } catch (IOException e) {
                            Log.e("JGZIP", "removed sd card or no space");
                            fos.close();
                            throw new LGBackupException(
                                    LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE, e.getMessage());
                        }
                        // writeCnt is not reset per entry, so reads are counted across entries
                        // toward the same unit.
                        writeCnt++;
                        // one progress step per stepPerOneProgress written buffers
                        if (writeCnt == stepPerOneProgress) {

                            if (accumulateProgress < endProgress) {
                                // The post-increment reports the current value and then advances
                                // it, so the first report is startProgress itself.
                                bnr.setRestoreProgress(packageName, accumulateProgress++);
                                Log.e("JGZIP",
                                        "bnr.setRestoreProgress(packageName, accumulateProgress) "
                                                + accumulateProgress);
                            }
                            writeCnt = 0;
                        }
                    }
                    fos.close();
                    sUnzipFileList.add(returnEntry.getPath());
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("JGZIP", "unZipfile = FileNotFoundException");

            closeStreamSilently(fos);
            throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND, e.getMessage());
        } catch (IOException e) {
            Log.e("JGZIP", "unZipfile = IOException");

            closeStreamSilently(fos);
            throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ, e.getMessage());
        } finally {
            Log.e("JGZIP", "unZipfile = finally");
            // Cleanup runs only when a descriptor was obtained; without one, the read loop never
            // ran and no file was opened for writing.
            if (pfd != null) {
                try {
                    pfd.close();
                    if (zipInputStream != null) {
                        try {
                            zipInputStream.close();
                        } catch (IOException e) {
                            Log.d("JGZIP", "zipInputStream close exception");
                        }
                    }
                } catch (IOException e) {
                    Log.d("JGZIP", e.getMessage());
                } finally {
                    closeStreamSilently(fileInputStream);
                    closeStreamSilently(fos);
                }
            }
        }
        if (!zipFlag) {
            return null;
        } else {
            return sUnzipFileList;
        }
    }

    /**
     * Compares canonical paths so that ../ segments and symbolic links are resolved first. The
     * trailing separator keeps a sibling such as /data/app2/x from matching the base /data/app.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return targetPath.startsWith(basePath);
    }

    /**
     * Closes a possibly null stream and prints any close failure instead of throwing, so cleanup
     * in finally blocks cannot replace the exception already in flight.
     */
    public void closeStreamSilently(OutputStream pOutStreamObj) {
        if (null != pOutStreamObj) {
            try {
                pOutStreamObj.close();
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
    }

    /**
     * Same behaviour as the OutputStream overload, used for the source file and zip input streams.
     */
    public void closeStreamSilently(InputStream pInStreamObj) {
        if (null != pInStreamObj) {
            try {
                pInStreamObj.close();
            } catch (IOException iox) {
                iox.printStackTrace();
            }
        }
    }

}
