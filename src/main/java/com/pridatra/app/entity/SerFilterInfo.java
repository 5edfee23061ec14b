/*
 * Holds two separate lists of SerFilterItem entries, hot and other, through plain accessors; each
 * setter stores the given list reference as is, so the caller and this object share one list.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class SerFilterInfo implements Serializable {
        /**
         * Both lists stay null until their setters run; the fields are package-private, so code in
         * the same package can also read or replace them directly.
         */
        List<SerFilterItem> hotFilter,otherFilter;

        public List<SerFilterItem> getHotFilter() {
            return hotFilter;
        }

        public List<SerFilterItem> getOtherFilter() {
            return otherFilter;
        }

        public void setHotFilter(List<SerFilterItem> hotFilter) {
            this.hotFilter = hotFilter;
        }

        public void setOtherFilter(List<SerFilterItem> otherFilter) {
            this.otherFilter = otherFilter;
        }
}
