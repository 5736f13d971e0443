package app.rx;

import java.util.Objects;

import jk.Flowable;

import el.FlowableProcessor;
import el.SerializedProcessor;

import sk.FlowableFilter;
import sk.FlowableMap;

import ok.Functions;

public class EventBus {

    public static EventBus instance = new EventBus();

    public final FlowableProcessor<Object> subject;


    public EventBus() {
        FlowableProcessor processor = new el.b_2<>();
        // Wrapped in SerializedProcessor unless it already is one, so it is never wrapped twice.
        subject = !(processor instanceof SerializedProcessor)
                ? new SerializedProcessor<>(processor)
                : processor;
    }


    /**
     * Only events matching eventType pass, and each is cast to eventType before delivery.
     */
    public <E> Flowable<E> eventsOfType(final Class<E> eventType) {
        FlowableProcessor<Object> subject = this.subject;
        Objects.requireNonNull(subject);
        Functions.ClassFilter typeFilter = new Functions.ClassFilter<>(eventType);
        FlowableFilter filtered = new FlowableFilter<>(subject, typeFilter);
        Functions.CastToClass cast = new Functions.CastToClass<>(eventType);
        return new FlowableMap<>(filtered, cast);
    }

    public void emit(Object event) {
        // Every stream from eventsOfType sees this event if its type matches.
        subject.b(event);
    }

}
