package storage

import app.access.StorageHelper
import java.io.File

/**
 * The app's cache folder of that name, made when missing; a null or empty name gives the cache root.
 */
fun getNamedCacheDir(name: String?): File = StorageHelper.getNamedCacheDir(name)
