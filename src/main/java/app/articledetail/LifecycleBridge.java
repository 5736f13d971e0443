/*
 * Drives an AndroidX lifecycle from a Conductor controller's view callbacks, so lifecycle-aware
 * components can follow the controller's view. The constructor registers a listener that maps the
 * callbacks to events: preAttach to ON_START, postAttach to ON_RESUME, preDetach to ON_PAUSE and
 * preDestroyView to ON_DESTROY. The registry is created lazily by ensureLifecycle, on preAttach or
 * on the first getLifecycle call. It is dropped after ON_DESTROY, so the next view gets a fresh
 * one.
 */
package app.articledetail;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bluelinelabs.conductor.Controller;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LifecycleBridge<T extends Controller & LifecycleOwner> implements LifecycleOwner {
    /**
     * Held weakly so the bridge does not keep the controller alive; once the controller is
     * collected, no registry can be created.
     */
    public final WeakReference<T> controllerRef;

    public LifecycleRegistry lifecycleRegistry;

    public LifecycleBridge(T lifecycleController) {
        this.controllerRef = new WeakReference<>(lifecycleController);
        lifecycleController.addLifecycleListener(new Controller.LifecycleListener() {
            @Override
            public void postAttach(Controller controller, View view) {
                LifecycleRegistry it = LifecycleBridge.this.lifecycleRegistry;
                if (it != null) {
                    it.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void preAttach(Controller controller, View view) {
                // Ensures ON_START always has a registry to go to; after preDestroyView has
                // cleared the field, this builds a new one for the next view.
                LifecycleBridge.this.ensureLifecycle();
                LifecycleRegistry it = LifecycleBridge.this.lifecycleRegistry;
                if (it != null) {
                    it.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void preDestroyView(Controller controller, View view) {
                LifecycleRegistry it = LifecycleBridge.this.lifecycleRegistry;
                if (it != null) {
                    it.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
                // Cleared after ON_DESTROY so the next attach does not reuse the destroyed
                // registry.
                LifecycleBridge.this.lifecycleRegistry = null;
            }

            @Override
            public void preDetach(Controller controller, View view) {
                LifecycleRegistry it = LifecycleBridge.this.lifecycleRegistry;
                if (it != null) {
                    it.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }
        });
    }

    public final void ensureLifecycle() {
        if (this.lifecycleRegistry == null) {
            Controller controller = this.controllerRef.get();
            if (controller != null) {
                // The controller itself is the owner the registry reports; the type bound on T
                // guarantees it is a LifecycleOwner.
                this.lifecycleRegistry = new LifecycleRegistry((LifecycleOwner) controller);
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        ensureLifecycle();
        LifecycleRegistry registry = this.lifecycleRegistry;
        // Throws NullPointerException when the controller has been collected and no registry
        // exists yet.
        Objects.requireNonNull(registry);
        return registry;
    }
}
