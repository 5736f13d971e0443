/*
 * Coordinates a Glide full-size request with a thumbnail request, so the thumbnail can show until
 * the full image succeeds and the pair reports to a parent coordinator as one request. Every state
 * change happens under the lock object passed in. The two request fields must be assigned before
 * begin, pause, clear or isAnyResourceSet, which call both without null checks. Each request's
 * progress is kept in its own RequestState. The pair's running, complete and cleared status
 * follows the full request only, and parent notifications come only from full-request outcomes.
 */
package app.request;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;
import com.bumptech.glide.request.RequestCoordinator.RequestState;

public class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
    public final Object lock;
    public final RequestCoordinator parent;
    public volatile Request fullRequest;
    public volatile Request thumbRequest;
    public RequestState fullState;
    public RequestState thumbState;
    public boolean beginning;

    public ThumbnailRequestCoordinator(Object requestLock, RequestCoordinator requestCoordinator) {
        fullState = thumbState = RequestState.CLEARED;
        lock = requestLock;
        parent = requestCoordinator;
    }

    @Override
    public boolean canSetImage(Request options) {
        boolean canSetImage;
        synchronized (lock) {
            // The thumbnail can set an image only until the full request has succeeded.
            canSetImage = (parent == null || parent.canSetImage(this)) && (options.equals(fullRequest) || fullState != RequestState.SUCCESS);
        }
        return canSetImage;
    }

    @Override
    public boolean canNotifyStatusChanged(Request options) {
        boolean canNotifyStatusChanged;
        synchronized (lock) {
            // Only the full request may report status changes, and only while neither request has
            // set a resource yet.
            canNotifyStatusChanged = (parent == null || parent.canNotifyStatusChanged(this)) && options.equals(fullRequest) && !isAnyResourceSet();
        }
        return canNotifyStatusChanged;
    }

    @Override
    public boolean canNotifyCleared(Request options) {
        boolean canNotifyCleared;
        synchronized (lock) {
            // Clearing is reported only for the full request, and not while it is paused.
            canNotifyCleared = (parent == null || parent.canNotifyCleared(this)) && options.equals(fullRequest) && fullState != RequestState.PAUSED;
        }
        return canNotifyCleared;
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Walks up the parent chain; without a parent this coordinator is the root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void onRequestSuccess(Request options) {
        synchronized (lock) {
            // A thumbnail success is only recorded; the parent hears only of the full request's
            // success.
            if (options.equals(thumbRequest)) {
                thumbState = RequestState.SUCCESS;
                return;
            }
            fullState = RequestState.SUCCESS;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            // Once the full image has succeeded, a thumbnail that is still loading or paused is
            // cleared, since canSetImage no longer lets it set an image.
            if (!isComplete(thumbState)) {
                thumbRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request options) {
        synchronized (lock) {
            // Any request other than the full one counts as a thumbnail failure, which is recorded
            // without telling the parent.
            if (!options.equals(fullRequest)) {
                thumbState = RequestState.FAILED;
                return;
            }
            fullState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean z;
        synchronized (lock) {
            z = thumbRequest.isAnyResourceSet() || fullRequest.isAnyResourceSet();
        }
        return z;
    }

    @Override
    public void begin() {
        synchronized (lock) {
            beginning = true;
            try {
                // The thumbnail starts first, unless the full image has already succeeded or the
                // thumbnail is already running.
                if (fullState != RequestState.SUCCESS && thumbState != RequestState.RUNNING) {
                    thumbState = RequestState.RUNNING;
                    thumbRequest.begin();
                }
                // beginning is checked again because clear() on this thread, e.g. triggered during
                // the thumbnail's begin through the reentrant lock, resets it, and the full
                // request is then not started.
                if (beginning && fullState != RequestState.RUNNING) {
                    fullState = RequestState.RUNNING;
                    fullRequest.begin();
                }
            } finally {
                // Reset in finally so an exception from either begin does not leave the flag set.
                beginning = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            beginning = false;
            fullState = thumbState = RequestState.CLEARED;
            thumbRequest.clear();
            fullRequest.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Only requests that have neither succeeded nor failed are paused; finished ones keep
            // their state.
            if (!isComplete(thumbState)) {
                thumbState = RequestState.PAUSED;
                thumbRequest.pause();
            }
            if (!isComplete(fullState)) {
                fullState = RequestState.PAUSED;
                fullRequest.pause();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request obj) {
        // Equivalence compares the two requests pairwise, a null field matching only a null field,
        // and reads the fields without taking the lock.
        if (!(obj instanceof ThumbnailRequestCoordinator)) {
            return false;
        }
        ThumbnailRequestCoordinator obj1 = (ThumbnailRequestCoordinator)obj;
        if(!(fullRequest == null ?
                obj1.fullRequest == null :
                fullRequest.isEquivalentTo(obj1.fullRequest)) || !(thumbRequest == null ?
                obj1.thumbRequest == null :
                thumbRequest.isEquivalentTo(obj1.thumbRequest)))
        {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public boolean isRunning() {
        // Running, complete and cleared all follow the full request's state; the thumbnail's state
        // does not count.
        boolean flag = true;
        synchronized (lock) {
            if (fullState != RequestState.RUNNING) {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean isComplete() {
        boolean flag;
        synchronized (lock) {
            flag = fullState == RequestState.SUCCESS;
        }
        return flag;
    }

    @Override
    public boolean isCleared() {
        boolean flag;
        synchronized (lock) {
            flag = fullState == RequestState.CLEARED;
        }
        return flag;
    }


    /** Glide's RequestState.isComplete() is not public: SUCCESS and FAILED are the complete states. */
    public static boolean isComplete(RequestState state) {
        return state == RequestState.SUCCESS || state == RequestState.FAILED;
    }
}
