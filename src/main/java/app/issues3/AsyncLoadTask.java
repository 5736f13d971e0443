/*
 * Background AsyncTask shell whose doInBackground throws AbstractMethodError whenever it runs.
 */
package app.issues3;

import android.os.AsyncTask;

public class AsyncLoadTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        throw new AbstractMethodError();
    }
}
