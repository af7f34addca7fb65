package com.meltebex.shortvideo.fragment;

/**
 * Runnable that calls onVisible on the fragment it holds.
 */
class FragmentCallRunnable implements Runnable {
    final BaseFragment fragment;

    FragmentCallRunnable(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.onVisible();
    }
}
