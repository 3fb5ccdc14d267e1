package com.gardetor.bearsports.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reply of an export list: icon items, each with the launch action it opens.
 */
public class ExportIconInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private ActionBean action;

            public ActionBean getAction() {
                return action;
            }

            /**
             * A launch action: {"launch": ..., "launchParams": {...}}. launchParams keeps every key
             * it was read with, so writing the bean back to JSON gives the same parameters.
             */
            public static class ActionBean {
                private String launch;
                private LaunchParamsBean launchParams;

                public String getLaunch() {
                    return launch;
                }

                public void setLaunch(String launch) {
                    this.launch = launch;
                }

                public LaunchParamsBean getLaunchParams() {
                    return launchParams;
                }

                public static class LaunchParamsBean extends LinkedHashMap<String, Object> {
                    public String getTab() {
                        Object tab = get("tab");
                        return tab == null ? null : String.valueOf(tab);
                    }
                }
            }
        }
    }
}
