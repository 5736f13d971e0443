/*
 * Routes the results of opinion-list requests to an AddOpinionView, with the branch fixed by the
 * action code given at construction. Code 0 ignores its argument and refreshes the view, and code
 * 1 shows a loaded OpinionList. Code 2 toasts an error, code 3 forwards an Opinion through the
 * view's handler, and any other code logs an error and sends message 200005.
 */
package app.comments;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import app.paging.OpinionList;
import comments.CommentsAdapter;
import opinions.Opinion;
import io.reactivex.functions.Consumer;

public final class AddOpinionConsumer implements Consumer<Object> {
    public final AddOpinionView opinionView;
    public final int action;

    public AddOpinionConsumer(AddOpinionView view, int action) {
        this.action = action;
        opinionView = view;
    }

    @Override
    public final void accept(Object s) {
        switch (action) {
            case 0:opinionView.refresh(); return;

            case 1: {
                OpinionList opinions = (OpinionList) s;
                opinionView.progressView.setVisibility(View.GONE);
                CommentsAdapter adapter = opinionView.adapter;
                // The adapter is built and the list made visible only for the first list. Later
                // lists replace the adapter's data and redraw it.
                if (adapter == null) {
                    CommentsAdapter newAdapter = opinionView.adapter = new CommentsAdapter(opinions, opinionView.handler);
                    opinionView.opinionsList.setAdapter(newAdapter);
                    opinionView.opinionsList.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(opinions);
                    opinionView.adapter.notifyDataSetChanged();
                }
                return;
            }

            case 2:
            Toast.makeText(opinionView.getContext(), ((Throwable) s).getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;

            case 3: {
                Opinion opinion = (Opinion) s;
                opinionView.handler.sendEmptyMessage(200005);
                Handler handler = opinionView.handler;
                // A message obtained from this handler targets it, carrying the opinion as its
                // object under 100006; 200005 is queued before it.
                handler.sendMessage(handler.obtainMessage(100006, opinion));
                return;
            }

            default:
                ((Throwable) s).printStackTrace();
                opinionView.handler.sendEmptyMessage(200005);
                return;
        }
    }

}
