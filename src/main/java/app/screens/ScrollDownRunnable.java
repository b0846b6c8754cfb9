/*
 * Takes one downward step on a DownArrowListener's scroller, wrapping from the last item to the
 * first.
 */
package app.screens;

class ScrollDownRunnable implements Runnable {
    final DownArrowListener outer;

    ScrollDownRunnable(DownArrowListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // At the last index, for example 3 with count 4, it calls scrollPrevious four times.
        if (this.outer.scroller.getCurrentIndex() == this.outer.count - 1) {
            for (int i = 0; i < this.outer.count; i++) {
                this.outer.scroller.scrollPrevious();
            }
        } else {
            this.outer.scroller.scrollNext();
        }
    }
}
