package app.analytics2;

import java.util.AbstractList;

/**
 * Base of the lists that can be frozen: every mutator calls ensureModifiable first, so a frozen
 * list throws instead of changing.
 */
public abstract class AbstractModifiableList extends AbstractList implements ModifiableList {
   public boolean modifiable = true;

   @Override
   public final void makeImmutable() {
      this.modifiable = false;
   }

   @Override
   public final boolean isModifiable() {
      return this.modifiable;
   }

   /**
    * Throws UnsupportedOperationException once the list has been frozen.
    */
   public final void ensureModifiable() {
      if (!this.modifiable) {
         throw new UnsupportedOperationException();
      }
   }
}
