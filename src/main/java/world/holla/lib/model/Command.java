/*
 * Defines a stored command record with a type, text content and a crossMatch flag, persisted
 * through ObjectBox. The two factories preset the id from the hash of a generated string before
 * any save, and CommandCursor.put passes that id as the key. The type is stored as an Integer
 * through CommandTypeConverter. equals and hashCode use only id, type and content, so crossMatch
 * never affects equality.
 */
package world.holla.lib.model;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import world.holla.im.model.protobuf.SubProtocol;
import world.holla.lib.model.converter.CommandTypeConverter;
import world.holla.lib.model.type.CommandType;
import world.holla.lib.util.StringUtil;

@Entity
public class Command implements IModel {
    @Id
    private long id;

    /**
     * Stored as an Integer through CommandTypeConverter; CommandCursor.put writes no value for it
     * when it is null.
     */
    @Convert(converter = CommandTypeConverter.class, dbType = Integer.class)
    private CommandType type;

    private String content;

    private boolean crossMatch;
    
    /**
     * Builds an unsaved command from a protocol message. The id is the int hash of the
     * StringUtil.generateId() result widened to long, so it stays within int range and may be negative.
     * crossMatch is left false.
     */
    public static Command create(SubProtocol.CommandMessage commandMessage) {
        long id = StringUtil.generateId().hashCode();
        Command command = new Command();
        command.setType(CommandType.of(commandMessage.getType()));
        command.setContent(commandMessage.getContent());
        command.setId(id);
        return command;
    }

    /**
     * Uses the same id scheme as create, with the type fixed to ProjectCustomized and crossMatch
     * left false.
     */
    public static Command createProjectCustomizedCommand(String content) {
        long id = StringUtil.generateId().hashCode();
        Command command = new Command();
        command.setContent(content);
        command.setType(CommandType.ProjectCustomized);
        command.setId(id);
        return command;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        Command command =(Command) o;
        // crossMatch is not compared, which matches hashCode, since it also leaves that field out.
        if (id != command.id) return false;
        if (type != command.type) return false;
        return content != null ? content.equals(command.content) : command.content == null;
    }

    public String getContent() {
        return content;
    }

    @Override
    public long getId() {
        return id;
    }
    
    public CommandType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XORing its two halves. For id -5 the XOR gives
        // 0xFFFFFFFF00000004, which casts to 4. A non-negative id within int range hashes to
        // itself.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    public boolean isCrossMatch() {
        return crossMatch;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrossMatch(boolean crossMatch) {
        this.crossMatch = crossMatch;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public void setType(CommandType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return new StringBuffer("Command{")
                .append("id=").append(id)
                .append(", type=").append(type)
                .append(", content='").append(content).append('\'')
                .append('}').toString();
    }
}
