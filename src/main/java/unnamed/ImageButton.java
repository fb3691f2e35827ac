/*
 * AWT component that draws one of four images and fires an action when clicked. Its own mouse
 * callbacks record hover and press and set a state of 0 for normal, 1 for pressed or 2 for hover.
 * Paint picks the image from that state, or the disabled image when the component is disabled. An
 * optional background thread alternates the normal and hover images while the pointer is outside.
 * The rollover field names the one thread allowed to keep running, so replacing or clearing it
 * stops the old thread after its current sleep.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ImageButton extends Component implements MouseListener, Runnable {

    private Image normalImage;
    private Image hoverImage;
    private Image pressedImage;
    private Image disabledImage;
    private int width;
    private int height;
    private int state;
    private boolean isHover;
    private boolean isPressed;
    private volatile boolean isAnimating;
    private volatile boolean isFlipped;
    private volatile Thread rollover;
    private long timeOut;
    private ActionListener actionListener;

    public ImageButton(Image normalImage, Image pressedImage, Image hoverImage, Image disabledImage) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.hoverImage = hoverImage;
        this.disabledImage = disabledImage;
        // Waiting for all four images lets the size below be read from a loaded image; an
        // interrupt is swallowed and construction continues.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(normalImage, 0);
        mt.addImage(pressedImage, 1);
        mt.addImage(hoverImage, 2);
        mt.addImage(disabledImage, 3);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {}
        // The component takes the normal image's size, and every image is drawn at the same origin
        // whatever its own size.
        width = normalImage.getWidth(this);
        height = normalImage.getHeight(this);
        setSize(width, height);
        addMouseListener(this);
    }

    /**
     * Uses four consecutive entries as normal, pressed, hover and disabled, so index 4 takes
     * image[4] through image[7].
     */
    public ImageButton(Image image[], int index) {
        this(image[index], image[index + 1], image[index + 2], image[index + 3]);
    }

    public synchronized void addActionListener(ActionListener l) {
        // The multicaster chains listeners, so each added listener receives every action.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public void mouseClicked(MouseEvent e) {}

    /**
     * Hover is tracked even while disabled, so a release after re-enabling still knows whether the
     * pointer is inside.
     */
    public void mouseEntered(MouseEvent e) {
        isHover = true;
        if (isEnabled()) {
            state = 2;
            repaint();
        }
    }

    public void mouseExited(MouseEvent e) {
        isHover = false;
        if (isEnabled()) {
            state = 0;
            repaint();
        }
    }

    public void mousePressed(MouseEvent e) {
        isPressed = true;
        if (isEnabled()) {
            state = 1;
            repaint();
        }
    }

    /**
     * Returns to state 0 even when the pointer is still inside, and fires only when the release
     * happens over the button.
     */
    public void mouseReleased(MouseEvent e) {
        isPressed = false;
        if (isEnabled()) {
            state = 0;
            repaint();
            if (isHover)
                fireAction();
        }
    }

    public void paint(Graphics g) {
        Image paintImage = null;
        if (isEnabled()) {
            // While animating and not hovered, the flip flag overrides the state; it starts false,
            // so the hover image shows first.
            if (isAnimating && !isHover) {
                paintImage = isFlipped ? normalImage : hoverImage;
            } else {
                switch (state) {
                case 0:
                    paintImage = normalImage;
                    break;

                case 1:
                    paintImage = pressedImage;
                    break;

                case 2:
                    paintImage = hoverImage;
                    break;
                }
            }
        } else {
            paintImage = disabledImage;
        }
        // A state outside 0 to 2 selects no image, so nothing is drawn.
        if (paintImage != null)
            g.drawImage(paintImage, 0, 0, this);
    }

    public void fireAction() {
        if (actionListener != null)
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "PictureButton Action"));
    }

    public void run() {
        // Loops until animation stops or another thread replaces this one in rollover; an
        // interrupted sleep just repeats the checks.
        do {
            if (!isAnimating)
                break;
            try {
                if (Thread.currentThread() == rollover) {
                    // Flips every timeOut ms, unless a newer thread took over during the sleep.
                    Thread.sleep(timeOut);
                    if (Thread.currentThread() != rollover)
                        break;
                    isFlipped = !isFlipped;
                    repaint();
                } else {
                    // A newer animation thread has taken over
                    break;
                }
            } catch (InterruptedException e) {}
        } while (true);
    }

    public void setEnabled(boolean b) {
        // The repaint swaps between the disabled image and the state image.
        super.setEnabled(b);
        repaint();
    }

    public void setAnimating(boolean isAnimating) {
        setAnimating(isAnimating, 500);
    }

    /**
     * Starting while already animating does nothing, so a new timeOut has no effect until
     * animation is stopped. Stopping clears rollover, which ends the thread at its next check, and
     * repaints to show the state image.
     */
    public void setAnimating(boolean isAnimating, int timeOut) {
        if (isAnimating) {
            if (!this.isAnimating) {
                this.timeOut = timeOut;
                this.isAnimating = true;
                isFlipped = false;
                rollover = new Thread(this);
                rollover.start();
            }
        } else {
            this.isAnimating = false;
            rollover = null;
            repaint();
        }
    }
}
