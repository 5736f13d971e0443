/*
 * On click, builds a popup menu of the controller's toolbarMenuItems and shows it anchored to the
 * controller's moreButton, then stores the builder in the controller's morePopup.
 */
package app.publications;

import android.view.View;
import android.widget.ImageButton;

import menu.MenuAdapter;
import popup.PopupMenuBuilder;

public final class MenuButtonClickListener implements View.OnClickListener {
    public final ImageButton button;
    public final PublicationDetailsController controller;

    public MenuButtonClickListener(ImageButton imageButton, PublicationDetailsController publicationDetailsController) {
        this.button = imageButton;
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onClick(View view) {
        PublicationDetailsController publicationDetailsController = this.controller;
        PopupMenuBuilder builder = PopupMenuBuilder.create(this.button.getContext());
        builder.setAdapter(new MenuAdapter(this.button.getContext(), this.controller.toolbarMenuItems));
        // The anchor is the controller's moreButton, not the button whose context builds the
        // popup.
        builder.anchor = this.controller.moreButton;
        builder.setOffset(16);
        builder.show();
        // The builder is stored only after show(), so morePopup refers to the popup now on screen.
        publicationDetailsController.morePopup = builder;
    }
}
