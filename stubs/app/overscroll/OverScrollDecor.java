// Stands in for the over-scroll effect decorator of the overscroll-decor library (the object that reports over-scroll states).
package app.overscroll;

public interface OverScrollDecor {
}
