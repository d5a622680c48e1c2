/*
 * Describes the database schema for the five entities and returns a store builder that knows them.
 * builder() passes the binary model from getModel() to the builder's constructor, then registers
 * each entity's info object. getModel() records the highest entity and index ids in use, and calls
 * one helper per entity to add that entity's properties. Every entity, property and index carries
 * a small numeric id paired with a long uid.
 */
package world.holla.lib.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  /**
   * Returns the builder without building it; only the model and the five entity infos are set
   * here.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(Command_.__INSTANCE);
    builder.entity(Conversation_.__INSTANCE);
    builder.entity(Message_.__INSTANCE);
    builder.entity(PendingMessage_.__INSTANCE);
    builder.entity(User_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last entity id 5, with its uid, is Command's own pair. It is the highest of the entity
    // ids, which run from 1 to 5 across the five entities.
    modelBuilder.lastEntityId(5, 3008885932651143710L);
    // Index id 13 with this uid belongs to Conversation.currentUid's index, the highest of the
    // index ids in use: 3, 4, 8, 11, 12 and 13.
    modelBuilder.lastIndexId(13, 1058109809313922731L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityCommand(modelBuilder);
    buildEntityConversation(modelBuilder);
    buildEntityMessage(modelBuilder);
    buildEntityPendingMessage(modelBuilder);
    buildEntityUser(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityCommand(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Command");
    // lastPropertyId repeats the id and uid of the highest property, crossMatch with id 4.
    entityBuilder.id(5, 3008885932651143710L).lastPropertyId(4, 4687004374665228477L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2432458323539254137L).flags(129);
    entityBuilder.property("type", 5).id(2, 147146133255704681L).flags(2);
    entityBuilder.property("content", 9).id(3, 2068748850621078734L);
    entityBuilder.property("crossMatch", 1).id(4, 4687004374665228477L);
    entityBuilder.entityDone();
  }

  private static void buildEntityConversation(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Conversation");
    // Property ids do not follow declaration order, and 9 to 12 are absent. lastPropertyId names
    // the highest one, latestMessageId with id 15.
    entityBuilder.id(2, 2017432435725631667L).lastPropertyId(15, 5452982575119041461L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5701622687843413208L).flags(129);
    // Each of the two indexed Conversation properties carries an indexId next to its property id.
    entityBuilder.property("conversationId", 9).id(2, 1218936418846432511L).flags(2048).indexId(4, 5294016868193755202L);
    entityBuilder.property("currentUid", 9).id(13, 6291618642216231133L).flags(2048).indexId(13, 1058109809313922731L);
    entityBuilder.property("targetUid", 9).id(14, 4201267688883207659L);
    entityBuilder.property("type", 5).id(3, 8645955995891737945L).flags(2);
    entityBuilder.property("users", 9).id(4, 7282248947492824086L).flags(2);
    entityBuilder.property("lastReadAt", 10).id(5, 5801851866693938909L);
    entityBuilder.property("unread", 5).id(6, 4710315943068670427L);
    entityBuilder.property("latestMessageId", 9).id(15, 5452982575119041461L);
    entityBuilder.property("createdAt", 10).id(7, 961947772494269299L);
    entityBuilder.property("updatedAt", 10).id(8, 1191349729363682861L);
    entityBuilder.entityDone();
  }

  private static void buildEntityMessage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Message");
    // Message property ids skip 5, 9 to 11, 13 and 14; the highest, 16, belongs to senderUid.
    entityBuilder.id(1, 1076119083615328599L).lastPropertyId(16, 8365726839697734012L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 3408225440782736334L).flags(129);
    // messageId and localConversationId are the fields marked @Index in Message, and they are the
    // only two here with an indexId.
    entityBuilder.property("messageId", 9).id(2, 6998293436594234946L).flags(2048).indexId(3, 8019740095885994505L);
    entityBuilder.property("localConversationId", 6).id(12, 311173987031556908L).flags(8).indexId(8, 8078854117488157116L);
    entityBuilder.property("conversationId", 9).id(3, 7442917947187465058L);
    entityBuilder.property("type", 5).id(4, 7807592748118216451L).flags(2);
    entityBuilder.property("senderUid", 9).id(16, 8365726839697734012L);
    entityBuilder.property("content", 9).id(6, 8160080089300656369L);
    entityBuilder.property("extras", 9).id(7, 5181417532022373945L);
    entityBuilder.property("createdAt", 10).id(8, 269545823727541931L);
    entityBuilder.property("currentUid", 9).id(15, 3088138173091924505L);
    entityBuilder.entityDone();
  }

  private static void buildEntityPendingMessage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PendingMessage");
    // PendingMessage's highest property id is 13, held by recipientUids; ids 2, 4, 5, 8 and 10 are
    // absent.
    entityBuilder.id(4, 7529514237537768143L).lastPropertyId(13, 9132306421120812366L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2229823011357481809L).flags(129);
    entityBuilder.property("currentUid", 9).id(9, 5442480533557554985L).flags(2048).indexId(11, 1420984265194676957L);
    entityBuilder.property("recipientUids", 9).id(13, 9132306421120812366L).flags(2);
    entityBuilder.property("type", 5).id(11, 7396985875745230140L).flags(2);
    entityBuilder.property("message", 9).id(3, 1499714750235675124L).flags(2);
    entityBuilder.property("command", 9).id(12, 7533542285808874545L).flags(2);
    entityBuilder.property("createdAt", 10).id(7, 6567597150987117475L);
    entityBuilder.property("retries", 5).id(6, 1650170369124460918L);
    entityBuilder.entityDone();
  }

  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
    // User has three properties but lastPropertyId 5, held by uid; ids 2 and 4 are absent.
    entityBuilder.id(3, 43127081548310531L).lastPropertyId(5, 1326503159747559478L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 7870982166948522095L).flags(129);
    // uid is the only indexed User property and uses index id 12.
    entityBuilder.property("uid", 9).id(5, 1326503159747559478L).flags(2048).indexId(12, 6150140488642637297L);
    entityBuilder.property("lastSyncAt", 10).id(3, 1498623644344647996L);
    entityBuilder.entityDone();
  }
}
