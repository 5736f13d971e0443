/*
 * A Kotlin function reference that receives a selected Date and shows the publication for it on a
 * PublicationDetailsController.
 */
package app.publications;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DateSelectedFunction extends FunctionReferenceImpl implements Function1 {
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Date date = (Date) obj;
        ((PublicationDetailsController) this.receiver).showPublicationByDate(date);
        return Unit.INSTANCE;
    }

    public DateSelectedFunction(PublicationDetailsController publicationDetailsController) {
        // Arguments are the arity of 1, the controller as receiver, its class, and the name and
        // signature strings kept as the reference's metadata.
        super(1, publicationDetailsController, PublicationDetailsController.class, "onDateSelected", "onDateSelected(Ljava/util/Date;)V", 0);
    }
}
