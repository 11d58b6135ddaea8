/*
 * Builds the image cache directory's path from a caller-supplied file. It first measures the root
 * prefix of the cache path. A cache path with a root prefix is returned unchanged; otherwise the
 * cache name is appended beneath the file's path.
 */
package app.imagecache

import app.files.FileCacheBase
import java.io.File

object ImageCacheFiles : FileCacheBase() {
    @JvmStatic
    fun resolveCacheFile(file: File): File {
        val cacheDir = File("image_cache")
        val path = cacheDir.path
        val firstSepIndex = path.indexOf(File.separatorChar)
        // Length of the root prefix of the cache path (leading separator, UNC share or drive)
        val preambleLength = when {
            firstSepIndex == 0 -> when {
                // Two leading separators mark a UNC path, and the prefix ends after the share
                // name's separator: for example, //host/share/x with '/' as the separator gives
                // 13.
                path.length > 1 && path[1] == File.separatorChar -> {
                    val uncMachineEndIndex = path.indexOf(File.separatorChar, 2)
                    when {
                        uncMachineEndIndex < 0 -> 1
                        else -> path.indexOf(File.separatorChar, uncMachineEndIndex+ 1).let {
                            when {
                                it >= 0 -> it+1
                                else -> path.length
                            }
                        }
                    }
                }
                else -> 1
            }
            // A drive-qualified path such as C:\x has a prefix covering the drive and its
            // separator, which is 3.
            firstSepIndex > 0 && path[firstSepIndex - 1] == ':' -> {
                firstSepIndex + 1
            }
            firstSepIndex == -1 && path.endsWith(':') -> {
                path.length
            }

            else -> {
                0
            }
        }

        return if (preambleLength > 0) {
            cacheDir
        } else {
            val preambleFile = file.toString().let {
                when {
                    it.isEmpty() -> cacheDir.path
                    // A separator is inserted only when the file's string lacks a trailing one, so
                    // "/tmp" yields "/tmp/image_cache".
                    !it.endsWith(File.separatorChar) -> it + File.separatorChar + cacheDir.path
                    else -> File("$it${cacheDir.path}").path
                }
            }
            File(preambleFile)
        }
    }

}
