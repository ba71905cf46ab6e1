/*
 * Jackson-bound bean for the Notify directive payload: a RenderBehavior object saying whether to
 * play an earcon, whether to light the LED, and which earcon file to use, filled through the
 * setters.
 */
package com.amazon.tv.alexanotifications.cloudadapter;

import com.google.common.base.MoreObjects;

public class NotificationDirectivePayload {
    /**
     * Left null unless the JSON supplies a renderBehavior object.
     */
    private RenderBehavior renderBehavior;

    public RenderBehavior getRenderBehavior() {
        return renderBehavior;
    }

    public void setRenderBehavior(RenderBehavior renderBehavior) {
        this.renderBehavior = renderBehavior;
    }

    public static class RenderBehavior {
        /**
         * Defaults apply when a key is absent: no earcon, no LED and no file name; the boxed types
         * let an explicit JSON null replace them.
         */
        private Boolean playEarcon = false;
        private Boolean displayLed = false;
        private String earconFileName = null;

        public Boolean getDisplayLed() {
            return displayLed;
        }

        public String getEarconFileName() {
            return earconFileName;
        }

        public Boolean getPlayEarcon() {
            return playEarcon;
        }

        public void setDisplayLed(Boolean displayLed) {
            this.displayLed = displayLed;
        }

        public void setEarconFileName(String earconFileName) {
            this.earconFileName = earconFileName;
        }

        public void setPlayEarcon(Boolean playEarcon) {
            this.playEarcon = playEarcon;
        }

        /**
         * Used for logging; prints all three fields, including a null file name.
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("playEarcon", playEarcon)
                    .add("displayLed", displayLed)
                    .add("earconFileName", earconFileName)
                    .toString();
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("renderBehavior", renderBehavior).toString();
    }
}
