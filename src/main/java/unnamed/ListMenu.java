/*
 * Runs a pop-up list menu that slides up from the bottom of the screen, lets the player pick an
 * entry by keys or touch, and runs the chosen entry's action. setItems must be called first: it
 * sizes the panel, resets selection and scroll, and marks the menu active. tick reads keys and
 * pointer state each frame, animate eases the panel position and scroll offset, and paint draws
 * the clipped, scrolled list. The three share selected, scrollPos (the target offset) and scrollY
 * (the drawn offset). Choosing an entry or tapping outside the panel clears active.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Engine;

public final class ListMenu extends GameScreen {

    private Vector items;
    private int itemCount = 0;

    public boolean active;
    private int selected;
    private int startIndex;
    private int menuX;
    private int menuY;
    private int maxY;
    private int menuWidth;
    private int menuHeight;

    /**
     * Starts at the screen height and is halved toward zero on each animate call.
     */
    private int fling;
    /**
     * Offset actually drawn; while bouncing it may run past 0 or maxScroll by up to half of
     * bounceRange.
     */
    private int scrollY;
    /**
     * Target offset that scrollY eases toward; kept within 0..maxScroll except during a drag.
     */
    private int scrollPos;
    /**
     * Fling velocity in tenths of a pixel per frame; zero when idle.
     */
    private int scrollSpeed;
    private int maxScroll;
    private int bounceRange;
    /**
     * Remainder carried between easing steps, in sixteenths of a pixel.
     */
    private int scrollMomentum;
    private int scrollDelta;
    private int itemHeight;
    /**
     * Frames left before a short tap activates the row under the pointer.
     */
    private int delayFrames;

    private static MenuItem pendingItem;

    private int dragStartScroll = 0;
    /**
     * Pointer Y sampled every third frame during a drag; with touchTime it gives the swipe speed
     * on release.
     */
    private int dragStartY;
    private boolean dragging = false;
    /**
     * Set by any pointer press, so the next release that is not consumed can close the menu.
     */
    private boolean touchSeen = false;
    private long touchStartTime;
    private long touchTime;
    private long frameCounter;

    public ListMenu() {
        this.initCommands();
    }

    public final void handleKey(int keyCode, int type) {
        switch (keyCode) {
            case 1:
                active = false;
                break;
            case 0:
                this.activateSelected();
        }
    }

    public final void initCommands() {
        if (Engine.keyMode == 0) {
            leftCommand = new MenuItem(Strings.OK, 0);
            centerCommand = new MenuItem("", 0);
            rightCommand = new MenuItem(Strings.BACK, 1);
        } else {
            leftCommand = new MenuItem(Strings.BACK, 1);
        }
    }

    public final void setItems(Vector items, int mode) {
        // An empty vector returns at once and leaves all previous state, including active, as it
        // was.
        if (items.size() == 0) {
            return;
        }

        Stage.reset();
        this.selectable = true;
        this.itemHeight = Layout.lineHeight;
        this.fling = Engine.screenHeight;
        this.startIndex = 0;
        this.items = items;
        this.itemCount = this.items.size();
        this.selected = 0;
        this.menuHeight = 0;
        this.menuWidth = 0;

        int i;
        for (i = 0; i < this.itemCount; ++i) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            int width;
            // Width is the widest label plus 20 pixels of padding, then clamped to between a third
            // of the screen and the screen width less 4.
            if ((width = Engine.font.stringWidth(item.label) + 20) > this.menuWidth) {
                this.menuWidth = width;
            }

            this.menuHeight += this.itemHeight;
        }

        if (this.menuWidth < Engine.screenWidth / 3) {
            this.menuWidth = Engine.screenWidth / 3;
        }

        if (this.menuWidth > Engine.screenWidth - 4) {
            this.menuWidth = Engine.screenWidth - 4;
        }

        // Height shows at most five rows plus 4 pixels; with line height 20, three items give 64
        // and eight items give 104.
        this.menuHeight += 4;
        this.menuX = 5;
        if (this.itemCount > 5) {
            this.menuHeight = Layout.lineHeight * 5 + 4;
        }

        // The panel starts one row above the bottom edge and animate slides it up to maxY; screen
        // height 320 and menu height 64 give maxY 246, or 244 in key mode 0.
        this.menuY = Engine.screenHeight - this.itemHeight;
        this.maxY = Engine.screenHeight - this.menuHeight - 10;
        if (Engine.keyMode == 0) {
            this.maxY -= 2;
        }

        this.active = true;
        this.selected = 0;
        // Scrolling range is the rows beyond the first five; eight items of height 20 give 60, and
        // five or fewer give 0.
        this.maxScroll = (this.itemCount - 5) * this.itemHeight;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }

        this.scrollPos = 0;
        this.scrollY = 0;
        pendingItem = null;
        this.bounceRange = this.menuHeight;
    }

    private void activateSelected() {
        // Closes the menu first, then runs the item's own action if it has one, otherwise passes
        // its id and argument to the engine's menu handler.
        this.active = false;
        MenuItem item;
        if ((item = (MenuItem) this.items.elementAt(this.selected)).action != null) {
            item.action.run();
        } else {
            Engine.menuHandler.onSelect(item.actionId, item.argument);
        }
    }

    public final void tick() {
        ++this.frameCounter;
        // Key 2 and key 8 move the selection back and forward, wrapping at both ends.
        if (Engine.isKeyHeld(2)) {
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.itemCount - 1;
            }
        } else if (Engine.isKeyHeld(8)) {
            ++this.selected;
            if (this.selected >= this.itemCount) {
                this.selected = 0;
            }
        }

        if (Engine.pointerPressed) {
            this.touchSeen = true;
            // The hit box matches the panel rectangle drawn in paint; a press inside it is
            // consumed and starts a drag from the current offset.
            if (Engine.pointerIn(this.menuX - 2, this.menuY - 7, this.menuWidth + 4, this.menuHeight + 15)) {
                Engine.pointerPressed = false;
                this.dragStartScroll = this.scrollY;
                this.touchStartTime = this.frameCounter;
                this.dragging = true;
            }
        }

        if (this.dragging) {
            int drag = Engine.getDragY();
            long elapsed = this.frameCounter - this.touchStartTime;

            if (Engine.pointerDragged) {
                // Samples the pointer every third engine frame so the release can measure speed
                // over a short recent window.
                if (Engine.frameNo % 3 == 0) {
                    this.dragStartY = Engine.pointerY;
                    this.touchTime = this.frameCounter;
                }

                this.scrollSpeed = 0;
                int index;
                // While the drag is under 20 scaled pixels it counts as a touch, and the row under
                // the pointer becomes selected.
                if (Math.abs(drag) < 20 * Layout.scale && (index = (this.scrollPos + Engine.pointerY - (this.menuY + 1)) / this.itemHeight) >= 0 && index < this.itemCount) {
                    this.selected = index;
                }

                if (MathUtil.abs(drag) >= 20 * Layout.scale) {
                    this.selectable = true;
                } else if (elapsed > 3L && elapsed < 8L) {
                    this.selectable = false;
                }

                this.scrollPos = this.dragStartScroll + drag;
                // Past either end the list moves at a third of the finger movement; a drag of -30
                // from offset 0 gives -30, which is out of range, so it becomes -10.
                if (this.scrollPos < 0 || this.scrollPos > this.maxScroll) {
                    this.scrollPos = this.dragStartScroll + drag / 3;
                }

                this.scrollY = this.scrollPos;
            }

            if (Engine.pointerReleased && Engine.pointerIn(this.menuX - 2, this.menuY - 7, this.menuWidth + 4, this.menuHeight + 15)) {
                int swipeAge = (int) (this.frameCounter - this.touchTime);
                int swipeDelta;
                // A release counts as a fling if the finger moved over 40 pixels since a sample
                // under 10 frames old and the list lies inside its range; 60 pixels over 3 frames
                // gives speed 200.
                if (MathUtil.abs(swipeDelta = this.dragStartY - Engine.pointerY) > 40 && swipeAge < 10 && this.scrollPos > 0 && this.scrollPos < this.maxScroll) {
                    this.scrollSpeed = swipeDelta / swipeAge * 10;
                }

                this.touchTime = -1L;
                if (Math.abs(drag) < 20 * Layout.scale) {
                    // A tap of four frames or less defers activation by five frames through
                    // delayFrames, and while selectable is false paint highlights the row; a
                    // slower tap activates at once when selectable is false.
                    if (elapsed <= 4L) {
                        this.selectable = false;
                        this.delayFrames = 5;
                    } else if (!this.selectable) {
                        this.activateAtScroll();
                    }
                }

                Engine.pointerReleased = false;
            }
        }

        // A release not consumed above ends the touch; if the press began outside the panel, the
        // menu closes.
        if (this.touchSeen && Engine.pointerReleased) {
            this.touchSeen = false;
            if (!this.dragging) {
                this.active = false;
            }

            this.dragging = false;
            Engine.pointerReleased = false;
        }

        if (Engine.keyMode != 0) {
            Engine.ui.handleCommands(leftCommand, centerCommand, rightCommand);
        } else {
            super.goBack();
        }

        // Counts down the tap delay here as well as in animate, then activates the row under the
        // pointer.
        if (this.delayFrames > 0) {
            --this.delayFrames;
            if (this.delayFrames == 0) {
                this.activateAtScroll();
            }
        }
    }

    private void activateAtScroll() {
        int index;
        // The row comes from the pointer Y plus the scroll offset; scrollPos 40, pointerY 250,
        // menuY 210 and height 20 give row 4. Out-of-range rows activate nothing, but selectable
        // is reset either way.
        if ((index = (this.scrollPos + Engine.pointerY - this.menuY) / this.itemHeight) >= 0 && index < this.itemCount) {
            this.selected = index;
            this.activateSelected();
        }

        this.selectable = true;
    }

    public final void paint(Graphics g) {
        if (this.itemCount != 0) {
            // Undoes any translation left by earlier drawing so coordinates are absolute screen
            // pixels.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            Engine.resetGraphics(g);
            Engine.ui.drawPanel(g, this.menuX - 2, this.menuY - 7, this.menuWidth + 4, this.menuHeight + 15);
            // The clip hides rows scrolled out of the panel, and the following translate by
            // -scrollY shifts every row up by the scroll offset.
            g.setClip(this.menuX, this.menuY, this.menuWidth, this.menuHeight);
            g.translate(this.menuX + 3, this.menuY + 1);
            g.translate(0, -this.scrollY);
            // Centers text in each row; row height 20 and font height 14 give 3.
            int textOffset = (this.itemHeight - GameScreen.fontHeight) / 2;
            for (int i = 0; i < this.itemCount; ++i) {
                g.setColor(0);
                // The selected row is highlighted except on touch-only devices while selectable is
                // true.
                if ((!Engine.touchOnly || !this.selectable) && i == this.selected) {
                    g.setColor(35217);
                    g.fillRect(0, i * this.itemHeight, this.menuWidth - 6, this.itemHeight);
                }

                Engine.textFont.drawString(g, ((MenuItem) this.items.elementAt(i)).label, 5, i * this.itemHeight + textOffset, 0);
            }
        }

        Engine.resetGraphics(g);
        Engine.ui.drawBorder(g);
        Engine.ui.drawCommands(g, leftCommand, centerCommand, rightCommand);
    }

    public final void animate() {
        if (this.delayFrames > 0) {
            --this.delayFrames;
            if (this.delayFrames == 0) {
                this.activateAtScroll();
            }
        }

        if (this.fling != 0) {
            // Halves fling toward zero; the arithmetic shift rounds down, so 3 goes to 1 and 1 to
            // 0, while -1 would stay -1 and is zeroed below.
            this.fling += -this.fling >> 1;
        }

        if (this.fling == -1) {
            this.fling = 0;
        }

        if (this.scrollSpeed != 0) {
            // Outside the range the fling is damped by a quarter each frame, moves at half the
            // normal rate, and stops when speed divided by 10 is 1 or less.
            if (this.scrollY < 0 || this.scrollY > this.maxScroll) {
                this.scrollSpeed -= this.scrollSpeed / 4;
                this.scrollY += this.scrollSpeed / 20;
                if (this.scrollSpeed / 10 <= 1) {
                    this.scrollSpeed = 0;
                }
            }

            if (this.scrollY < 0) {
                // Overshoot is capped at half the panel height past either end, where the fling
                // stops and the target snaps to the nearest end.
                if (this.scrollY < -this.bounceRange / 2) {
                    this.scrollY = -this.bounceRange / 2;
                    this.scrollPos = 0;
                    this.scrollSpeed = 0;
                }
            } else if (this.scrollY > this.maxScroll) {
                if (this.scrollY > this.maxScroll + this.bounceRange / 2) {
                    this.scrollY = this.maxScroll + this.bounceRange / 2;
                    this.scrollPos = this.maxScroll;
                    this.scrollSpeed = 0;
                }
            } else {
                this.scrollY += this.scrollSpeed / 10;
            }

            this.scrollPos = this.scrollY;
            // Speed decays by a tenth per frame, so 200 becomes 180, and is dropped once its
            // magnitude is under 10.
            this.scrollSpeed -= this.scrollSpeed / 10;
            if (this.scrollSpeed / 10 == 0) {
                this.scrollSpeed = 0;
            }
        } else if (this.scrollY < 0) {
            this.scrollPos = 0;
        } else if (this.scrollY > this.maxScroll) {
            this.scrollPos = this.maxScroll;
        }

        // Ease scrollY toward scrollPos, carrying the fractional remainder in 1/16 steps
        if (this.scrollY != this.scrollPos) {
            // Moves a quarter of the gap per frame: a gap of 100 with no remainder gives delta
            // 400, a step of 25 and remainder 0.
            this.scrollDelta = this.scrollPos - this.scrollY << 2;
            this.scrollMomentum += this.scrollDelta;
            this.scrollY += this.scrollMomentum >> 4;
            this.scrollMomentum &= 15;
        }

        if (this.menuY > this.maxY) {
            int step;
            // Slides the panel up by a quarter of the remaining gap, at least one pixel; 300
            // toward 244 moves 14 to 286, and it snaps to maxY once reached.
            if ((step = this.menuY - this.maxY >> 2) < 1) {
                step = 1;
            }

            this.menuY -= step;
        } else {
            this.menuY = this.maxY;
        }
    }
}
