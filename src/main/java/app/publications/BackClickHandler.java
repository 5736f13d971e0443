package app.publications;

import jl.m_2;
import vl.a_2;
import wl.j_2;

/**
 * Back action for the publications toolbar; invoking it pops the fragment's router.
 */
public final class BackClickHandler extends j_2 implements a_2 {
    public final PublicationsFragment fragment;

    public BackClickHandler(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
        super(0);
    }

    @Override
    public Object invoke() {
        this.fragment.getRouter().A();
        return m_2.a;
    }
}
