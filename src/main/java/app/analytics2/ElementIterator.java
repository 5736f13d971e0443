/*
 * Walks a StringHolder's text either as its indices (kind 0) or as its characters (kind 1), or
 * walks a c_2 by position (kind 2). Both constructors start position at zero. hasNext only
 * compares position with the current bound, while next checks the same bound, returns the item and
 * advances position by one. The string is reread on every call, so the bound follows the holder's
 * value at that moment.
 */
package app.analytics2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.google.android.gms.internal.measurement.c_2;

/**
 * Iterates over the indices or the characters of a {@link StringHolder}'s
 * value, or over the elements of a {@code c_2}.
 */
public final class ElementIterator implements Iterator {
  // 0: indices of the string, 1: characters of the string, 2: elements of a c_2
  public final int kind;
  public int position;
  public final Object source;

  /**
   * Any kind other than 0 or 1 sends hasNext and next to the branch that casts source to c_2, so
   * this constructor is meant for kinds 0 and 1.
   */
  public ElementIterator(StringHolder source, int kind) {
    super();
    this.kind = kind;
    switch (kind) {
        case 1: {
            this.source = source;
            this.position = 0;
            return;
        }
    }
    this.source = source;
    this.position = 0;
  }
  
  @Override
  public final boolean hasNext() {
    boolean result = false;
    switch (this.kind) {
        case 0: {
            Object value = this.source;
            int index = this.position;
            String str = ((StringHolder) value).value;
            if (index < str.length())
                result = true;
            return result;
        }
        case 1: {
            Object value = this.source;
            int index = this.position;
            String str = ((StringHolder) value).value;
            if (index < str.length())
                result = true;
            return result;
        }
        default: {
            Object list = this.source;
            if (this.position < ((c_2) list).s())
                result = true;
            return result;
        }
     }
  }
  
  /**
  * {@inheritDoc}
  *
  * @throws NoSuchElementException if the iteration has no more elements
  * according to {@link #hasNext}
  */
  @Override
  public final Object next() {
    switch (this.kind) {
        case 0: {
            // Yields the index as decimal text: for the value "ab" the calls return holders of "0"
            // and then "1", and the third call throws.
            int result = this.position;
            String str = ((StringHolder) this.source).value;
            if (result < str.length()) {
                this.position = result + 1;
                String indexText = String.valueOf(result);
                return new StringHolder(indexText);
            }
            else throw new NoSuchElementException();
        }
        case 1: {
            int index = this.position;
            Object value = this.source;
            String str = ((StringHolder) value).value;
            if (index < str.length()) {
                Object holder = this.source;
                String text = ((StringHolder) holder).value;
                int current = this.position;
                int following = current + 1;
                this.position = following;
                // charAt reads one UTF-16 unit, so a character outside the Basic Multilingual
                // Plane comes back as two separate one-unit holders.
                char character = text.charAt(current);
                String characterText = String.valueOf(character);
                return new StringHolder(characterText);
            }
            else throw new NoSuchElementException();
        }
        default: {
            int index = this.position;
            Object list = this.source;
            if (index >= ((c_2) list).s()) {
                int badIndex = this.position;
                // For position 3 and a bound of 3 the message reads "Out of bounds index: 3", and
                // position is left unchanged.
                StringBuilder builder = new StringBuilder(32).append("Out of bounds index: ");
                String message = String.valueOf(builder.append(badIndex));
                throw new NoSuchElementException(message);
            }
            else {
                Object container = this.source;
                int current = this.position;
                int following = current + 1;
                this.position = following;
                c_2 elements = (c_2)container;
                Object element = elements.t(current);
                return element;
            }
        }
    }
  }  
  /**
   * Sets kind 2 directly, so this constructor only ever reaches the c_2 branches.
   */
  public ElementIterator(c_2 source) {
    super();
    this.kind = 2;
    this.source = source;
    this.position = 0;
  }   
}
