/*
 * Takes one upward step on an UpArrowListener's scroller, wrapping from the first item to the
 * last.
 */
package app.screens;

class ScrollUpRunnable implements Runnable {
    final UpArrowListener outer;

    ScrollUpRunnable(UpArrowListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // At index 0 it calls scrollNext count times, for example four calls with count 4.
        if (this.outer.scroller.getCurrentIndex() == 0) {
            for (int i = 0; i < this.outer.count; i++) {
                this.outer.scroller.scrollNext();
            }
        } else {
            this.outer.scroller.scrollPrevious();
        }
    }
}
