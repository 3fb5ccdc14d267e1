package com.gardetor.bearbill.bean;

import java.util.List;
import java.util.Map;

/**
 * Gson model (test exportation; same shape as ExportationResult) of an /exportations/{code} reply: {result:{status,msg}, data:{items:[...]}}. Each item
 * has a title, an action (launch JSON), a badge and its icons before and after a click.
 */
public class ExportationResultTest {
    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ResultBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String title;
            private int sort;
            private int openType;
            private String extra;
            private ActionBean action;
            private BadgeBean badge;
            private String before_click_img_url;
            private String after_click_img_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getOpenType() {
                return openType;
            }

            public void setOpenType(int openType) {
                this.openType = openType;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public ActionBean getAction() {
                return action;
            }

            public void setAction(ActionBean action) {
                this.action = action;
            }

            public BadgeBean getBadge() {
                return badge;
            }

            public void setBadge(BadgeBean badge) {
                this.badge = badge;
            }

            public String getBefore_click_img_url() {
                return before_click_img_url;
            }

            public void setBefore_click_img_url(String before_click_img_url) {
                this.before_click_img_url = before_click_img_url;
            }

            public String getAfter_click_img_url() {
                return after_click_img_url;
            }

            public void setAfter_click_img_url(String after_click_img_url) {
                this.after_click_img_url = after_click_img_url;
            }

            /**
             * The launch JSON {launch, launchParams}; launchParams keeps every key the server sent.
             */
            public static class ActionBean {
                private String launch;
                private Map<String, Object> launchParams;

                public String getLaunch() {
                    return launch;
                }

                public void setLaunch(String launch) {
                    this.launch = launch;
                }

                public Map<String, Object> getLaunchParams() {
                    return launchParams;
                }

                public void setLaunchParams(Map<String, Object> launchParams) {
                    this.launchParams = launchParams;
                }
            }

            /**
             * state 1 shows the red mark.
             */
            public static class BadgeBean {
                private int state;
                private String text;
                private long timestamp;
                private int location;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public long getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(long timestamp) {
                    this.timestamp = timestamp;
                }

                public int getLocation() {
                    return location;
                }

                public void setLocation(int location) {
                    this.location = location;
                }
            }
        }
    }
}
