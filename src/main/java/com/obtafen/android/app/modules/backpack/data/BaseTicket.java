/*
 * Fields shared by all tickets, built from a TicketResponse. Server seconds become milliseconds,
 * and a positive send_task_id marks the ticket as sent by an admin. Identity is id plus type, so a
 * ticket stays equal to itself after its status or usedAt changes.
 */
package com.obtafen.android.app.modules.backpack.data;

public class BaseTicket {
    private final long id;
    private final TicketType type;
    private final long createAt;
    private final long expireAt;
    private long usedAt;
    private TicketState status;
    private boolean sendByAdmin;


    public BaseTicket(TicketResponse ticketResponse) {
        this.id = ticketResponse.id;
        this.type = ticketResponse.type;
        // Converts seconds to milliseconds, so 60 becomes 60000; the other timestamps are
        // converted the same way.
        this.createAt = ticketResponse.created_at * 1000;
        this.expireAt = ticketResponse.expire_at * 1000;
        // The used time is taken from the server's updated_at, since the response has no separate
        // used field.
        this.usedAt = ticketResponse.updated_at * 1000;
        this.status = ticketResponse.status;
        this.sendByAdmin = ticketResponse.sendTaskId > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTicket)) return false;

        BaseTicket that = (BaseTicket) o;

        // Only id and type are compared, so tickets of different types that share an id stay
        // distinct.
        if (getId() != that.getId()) return false;
        return getType() == that.getType();
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public long getId() {
        return id;
    }

    public TicketState getStatus() {
        return status;
    }

    public TicketType getType() {
        return type;
    }

    public long getUsedAt() {
        return usedAt;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the id and mixes in the type, to match equals.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getType().hashCode();
        return result;
    }

    public boolean isSendByAdmin() {
        return sendByAdmin;
    }

    public void setStatus(TicketState status) {
        this.status = status;
    }

    public void setUsedAt(long usedAt) {
        this.usedAt = usedAt;
    }

    @Override
    public String toString() {
        return "BaseTicket{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
