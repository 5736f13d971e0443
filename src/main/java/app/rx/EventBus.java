/*
 * Process-wide event bus built around a single processor that receives every emitted object. The
 * processor is wrapped in SerializedProcessor unless it already is one. eventsOfType filters that
 * one stream down to the instances of a class and casts them to it. Every static and instance
 * alias, and every method of Sink reached through events or its other field names, ends in emit on
 * its owning bus.
 */
package app.rx;

import java.util.Objects;

import jk.Flowable;

import el.FlowableProcessor;
import el.SerializedProcessor;

import sk.FlowableFilter;
import sk.FlowableMap;

import io.reactivex.internal.functions.Functions;

public class EventBus {

    /**
     * instance is not final. Reassigning it changes what observe, ofType and sendEvent use, but
     * INSTANCE and EventBusInstance keep the bus set at class load.
     */
    public static EventBus instance = new EventBus();
    /** The same bus under the other names callers use. */
    public static final EventBus INSTANCE = instance;
    public static final EventBus EventBusInstance = instance;

    public final FlowableProcessor<Object> subject;
    /** Where callers post events; every name hands on to emit. */
    public final Sink events = new Sink();
    public final Sink bus = events;
    public final Sink relay = events;
    public final Sink publisher = events;
    public final Sink channel = events;


    public EventBus() {
        FlowableProcessor processor = new el.b_2<>();
        // The serialized wrapper lets emit be called from several threads. An already serialized
        // processor is not wrapped twice.
        subject = !(processor instanceof SerializedProcessor)
                ? new SerializedProcessor<>(processor)
                : processor;
    }


    public <E> Flowable<E> eventsOfType(final Class<E> eventType) {
        FlowableProcessor<Object> subject = this.subject;
        Objects.requireNonNull(subject);
        // isInstanceOf also passes subclasses. For example, subscribing with Object.class receives
        // every event.
        io.reactivex.functions.Predicate typeFilter = Functions.isInstanceOf(eventType);
        FlowableFilter filtered = new FlowableFilter<>(subject, typeFilter);
        io.reactivex.functions.Function cast = Functions.castFunction(eventType);
        return new FlowableMap<>(filtered, cast);
    }

    public void emit(Object event) {
        subject.b(event);
    }


    /** eventsOfType under the names callers use. */
    public static <E> Flowable<E> observe(Class<E> eventType) {
        return instance.eventsOfType(eventType);
    }

    public static <E> Flowable<E> ofType(Class<E> eventType) {
        return instance.eventsOfType(eventType);
    }

    public <E> Flowable<E> asFlowable(Class<E> eventType) {
        return eventsOfType(eventType);
    }

    public <E> Flowable<E> listen(Class<E> eventType) {
        return eventsOfType(eventType);
    }

    public <E> Flowable<E> on(Class<E> eventType) {
        return eventsOfType(eventType);
    }

    public <E> app.events.EventStream<E> events(Class<E> eventType) {
        return new app.events.EventStream<>(eventsOfType(eventType));
    }

    public void post(Object event) {
        emit(event);
    }

    /** emit on the shared bus. */
    public static void sendEvent(Object event) {
        instance.emit(event);
    }

    /** Posts to the bus that owns it. */
    public final class Sink {
        public void post(Object event) {
            emit(event);
        }

        public void publish(Object event) {
            emit(event);
        }

        public void onNext(Object event) {
            emit(event);
        }

        public void b(Object event) {
            emit(event);
        }

        public void accept(Object event) {
            emit(event);
        }
    }
}
