package app.home3;

import order.OrderViewModel;

/**
 * The order screen's view model under the name its fragment looks it up by.
 */
public class HomeViewModel extends OrderViewModel {
}
