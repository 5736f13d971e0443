/*
 * RxJava consumer whose action depends on kind. Kinds 0 and 1 both treat the item as an
 * EmptyArticleCheck: they store it in owner.result, render it in the fragment and hide the
 * progress indicator. Any other kind treats the item as a Throwable, prints it, hides the progress
 * indicator and shows an error dialog with its message. owner.view must be a CreatePostFragment,
 * or the casts fail.
 */
package app.viewer;

import com.holamx.ipad.stdviewer.R;

import androidx.appcompat.app.AlertDialog;

import app.article2.EmptyArticleCheck;
import app.articledetail.CreatePostFragment;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
	
	@Override
	public final void accept(Object t) {
		switch (kind) {
			case 0: 
		    	owner.result = (EmptyArticleCheck)t;
		    	
		    	((CreatePostFragment) owner.view).renderPost(owner.result);
		    	((CreatePostFragment) owner.view).dismissProgress();
		    	break;
		    	
			case 1: 
		    	owner.result = (EmptyArticleCheck)t;
		    	
		    	((CreatePostFragment) owner.view).renderPost(owner.result);
		    	((CreatePostFragment) owner.view).dismissProgress();
		    	break;
		    	
			default:
				// Passing a non-Throwable here fails with a ClassCastException.
				Throwable x = (Throwable)t;
		    	x.printStackTrace();
		    	
		    	((CreatePostFragment) owner.view).dismissProgress();
		    	AlertDialog.Builder builder = new AlertDialog.Builder(((CreatePostFragment) owner.view).getActivity());
		    	builder.setTitle(R.string.error_dialog_title);
		    	// A Throwable without a message shows a dialog with only the title.
		    	builder.setMessage(x.getMessage());
		    	builder.show();
		    	break;
		}
	}
	
	public ResultConsumer(ViewerPresenter owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
	
	public final int kind;
	public final ViewerPresenter owner;
}
