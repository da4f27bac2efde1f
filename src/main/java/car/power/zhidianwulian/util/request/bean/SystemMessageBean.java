/*
 * Decoded reply to userMsg. data.list holds the messages of the requested page. Unlike the other
 * paged beans there is no total count, so the end is only visible from a short or empty list. Each
 * message has a numeric id, a title, body text and a send time as a string.
 */
package car.power.zhidianwulian.util.request.bean;

import java.util.List;

/**
 * 系统消息bean
 */
public class SystemMessageBean extends RequestResultBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * An int; an absent id decodes to 0.
             */
            private int id;//消息编号
            private String pushcontent;//标题
            private String contents;//内容
            /**
             * The zero-padded yyyy-MM-dd HH:mm:ss form sorts correctly as plain text. Turning it
             * into a date needs a SimpleDateFormat with that same pattern.
             */
            private String createTime;//发送时间 yyyy-MM-dd HH:mm:ss

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPushcontent() {
                return pushcontent;
            }

            public void setPushcontent(String pushcontent) {
                this.pushcontent = pushcontent;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
