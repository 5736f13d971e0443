/*
 * Writes a bitmap to a file as PNG at quality 100, creating parent directories first and skipping
 * the write if the emitter is already disposed. The bitmap is recycled afterwards in every
 * outcome, and errors are printed and rethrown.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import streams.StreamUtils;

public class BitmapFileWriter implements jk.e_2 {
	public final File file;
	public final Bitmap bitmap;

	public BitmapFileWriter(BaseRenderView view, File file, Bitmap bitmap) {
		this.file = file;
		this.bitmap = bitmap;
	}

	@Override
	public void a(jk.c_2 observer) throws Exception {
		try {
			file.getParentFile().mkdirs();
			rk.c_2.a_2 emitter = (rk.c_2.a_2) observer;
			if (emitter.isDisposed())
				return;
			FileOutputStream out = new FileOutputStream(file);
			try {
				if (emitter.isDisposed())
					return;
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				StreamUtils.closeQuietly(out);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				bitmap.recycle();
			} catch (Throwable ee) {
				ee.printStackTrace();
			}
		}
	}
}
