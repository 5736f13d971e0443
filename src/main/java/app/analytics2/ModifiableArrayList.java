/*
 * Backs a random-access list with an Object array obj whose first size slots hold the elements,
 * and size never exceeds obj.length. Reads go through checkIndex, which allows 0 to size-1. Every
 * mutator calls ensureModifiable first and bumps modCount after changing the array. EMPTY is a
 * shared zero-length instance whose modifiable flag is cleared once, when the class initializes.
 */
package app.analytics2;

import java.util.Arrays;
import java.util.RandomAccess;

import billing3.StringUtils;
import util.CapacityHelper;

public final class ModifiableArrayList extends AbstractModifiableList implements RandomAccess {
   public static final ModifiableArrayList EMPTY = new ModifiableArrayList(new Object[0], 0);
   public Object[] obj;
   public int size;

   static {
      EMPTY.modifiable = false;
   }

   @Override

   public final Object get(int index) {
      this.checkIndex(index);
      Object value = this.obj[index];
      return value;
   }

   @Override
   public final ModifiableList mutableCopyWithCapacity(int capacity) {
      // Capacity must hold every element: with capacity equal to size the copy is exactly full,
      // and larger values leave null slots for later appends.
      if (capacity < this.size)
         throw new IllegalArgumentException();
      else {
         Object[] copy = Arrays.copyOf(this.obj, capacity);
         return new ModifiableArrayList(copy, this.size);
      }
   }

   /**
    * Keeps the given array itself, not a copy, so count must not exceed elements.length, and later
    * writes to that array show up in the list.
    */
   public ModifiableArrayList(Object[] elements, int count) {
      super();
      this.obj = elements;
      this.size = count;
   }

   @Override

   public final Object remove(int index) {
      this.ensureModifiable();
      this.checkIndex(index);
      Object value = this.obj[index];
      int nextIndex = index + 1;
      // Shifts the tail left only when index is not the last element. For size 4 and index 1 it
      // moves 2 elements from slots 2..3 to slots 1..2.
      if (index < this.size - 1) {
         Object[] elements = this.obj;
         int remaining = this.size - index - 1;
         System.arraycopy(elements, nextIndex, elements, index, remaining);
      }
      this.size = this.size + -1;
      ++this.modCount;
      return value;
   }

   @Override
   public final Object set(int index, Object value) {
      this.ensureModifiable();
      this.checkIndex(index);
      Object[] obj = this.obj;
      Object result = obj[index];
      obj[index] = value;
      ++this.modCount;
      return result;
   }

   @Override
   public final boolean add(Object element) {
      this.ensureModifiable();
      int count = this.size;
      Object[] elements = this.obj;
      int capacity = elements.length;
      if (count == capacity) {
         int tripled = count * 3;
         int half = tripled >> 1;
         // New length is count*3/2+1, so 10 grows to 16, and 0 (as in a copy of EMPTY) grows to 1,
         // giving an empty full array room for one element.
         int newCapacity = half + 1;
         Object[] grown = Arrays.copyOf(elements, newCapacity);
         this.obj = grown;
      }
      Object[] target = this.obj;
      int index = this.size;
      int newSize = index + 1;
      target[index] = element;
      this.size = newSize;
      ++this.modCount;
      return true;
   }

   public final String makeOutOfBoundsMessage(int index) {
      return StringUtils.buildString(35, "Index:", index, ", Size:", this.size);
   }

   @Override
   public final void add(int index, Object element) {
      this.ensureModifiable();
      if (index >= 0) {
         int count = this.size;
         // index may equal size, which appends, while anything outside 0..size falls through to
         // the exception below.
         if (index <= count) {
            Object[] elements = null;
            if (count < (elements = this.obj).length)
               System.arraycopy(elements, index, elements, index + 1, count - index);
            else {
               Object[] grown = new Object[CapacityHelper.newCapacity(count, 3, 2, 1)];
               System.arraycopy(elements, 0, grown, 0, index);
               Object[] current = this.obj;
               // The tail moves one slot right in the new array, leaving the gap at index for the
               // element written next.
               System.arraycopy(current, index, grown, index + 1, this.size - index);
               this.obj = grown;
            }
            this.obj[index] = element;
            this.size = this.size + 1;
            ++this.modCount;
            return;
         }
      }
      throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
   }

   @Override
   public final int size() {
      int i = this.size;
      return i;
   }

   public final void checkIndex(int index) {
      if (index >= 0) {
         int count = this.size;
         if (index < count)
            return;
      }
      throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
   }
}
