package app.home3;

import order.OrderViewModel;

/**
 * Keeps the resolved cover image address on the view model, so its catalog item can be built.
 */
public final class HomeItemMapper<T> implements io.reactivex.functions.Consumer {
    public final OrderViewModel model;

    public HomeItemMapper(OrderViewModel model) {
        this.model = model;
    }

    @Override
    public void accept(Object url) {
        model.thumbnailUrl = (String) url;
    }
}
