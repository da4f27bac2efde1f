/*
 * Read-only holder for one stored message, built by MessageDBUtils.query from a row's id, title
 * and content columns.
 */
package car.power.zhidianwulian.bean;

/**
 * 本地保存的系统消息
 */
public class MessageInfo {

    private int id;//消息编号
    private String pushcontent;//标题
    private String contents;//内容

    public MessageInfo(int id, String pushcontent, String contents) {
        this.id = id;
        this.pushcontent = pushcontent;
        this.contents = contents;
    }

    public int getId() {
        return id;
    }

    public String getPushcontent() {
        return pushcontent;
    }

    public String getContents() {
        return contents;
    }
}
