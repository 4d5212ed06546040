/*
 * Request for an operation of a given type on one textbook. Both fields are public, and the
 * getters and setters read and write them directly, so either route sets the same values.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseRequest;

public class OperatingBookRequest extends BaseRequest{
        public int textbook_id;
        public int type;

        public int getTextbook_id() {
            return textbook_id;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
}
