/*
 * A FilenameFilter used for its side effect while a directory is listed. For an entry that passes
 * the ".apk" check while affiliationHolder is still empty, it reads the archive's package info.
 * When the archive's package name equals this app's, it loads the string resource
 * "affiliation_postloaded" from that archive into the holder.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

import app.access.Holder;
import kotlin.jvm.internal.Intrinsics;

public final class ApkResourceFilter implements FilenameFilter {
    public final Holder affiliationHolder;
    public final PackageManager packageManager;
    public final Context context;

    @Override
    public final boolean accept(File dir, String filename) {
        // Once the holder has a non-empty value, later entries skip archive parsing entirely, so
        // the first matching archive decides the value.
        if (jo.n_2.J(filename, ".apk", false, 2) && TextUtils.isEmpty((CharSequence) affiliationHolder.value)) {
            PackageInfo info = packageManager.getPackageArchiveInfo((new File(dir, filename)).getAbsolutePath(), 0);
            if (info != null && Intrinsics.areEqual(info.packageName, context.getPackageName())) {
                try {
                    // getResourcesForApplication loads resources from these paths, so both must
                    // point at the archive file.
                    info.applicationInfo.sourceDir = (new File(dir, filename)).getAbsolutePath();
                    info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
                    Resources res = packageManager.getResourcesForApplication(info.applicationInfo);
                    // getIdentifier returns 0 for a missing name, and getString(0) then throws;
                    // that lands in the catch below.
                    affiliationHolder.value = res.getString(res.getIdentifier("affiliation_postloaded", "string", info.packageName));
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
        }
        return false;
    }

    public ApkResourceFilter(Holder affiliationHolder,
                             PackageManager packageManager, Context context) {
        this.affiliationHolder = affiliationHolder;
        this.packageManager = packageManager;
        this.context = context;
    }
}
