package world.holla.lib.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Store setup for five entities. Each entity registered in builder() also needs an entry built in
 * getModel(), and both lists name the same five.
 */
public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.f(Command_.__INSTANCE);
    builder.f(Conversation_.__INSTANCE);
    builder.f(Message_.__INSTANCE);
    builder.f(PendingMessage_.__INSTANCE);
    builder.f(User_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These pairs repeat Command's entity pair and the index pair of Conversation.currentUid,
    // which hold the highest entity number (5) and index number (13) in this model.
    modelBuilder.d(5, 3008885932651143710L);
    modelBuilder.e(13, 1058109809313922731L);
    modelBuilder.f(0, 0L);
    buildEntityCommand(modelBuilder);
    buildEntityConversation(modelBuilder);
    buildEntityMessage(modelBuilder);
    buildEntityPendingMessage(modelBuilder);
    buildEntityUser(modelBuilder);
    return modelBuilder.a();
  }

  private static void buildEntityCommand(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Command");
    // The second pair repeats the pair of the property with the highest number, here crossMatch
    // (4). Every entity below follows the same pattern.
    entityBuilder.e(5, 3008885932651143710L).f(4, 4687004374665228477L);
    entityBuilder.d(1);
    // The second argument follows the Java type: 6 long, 5 int or converted enum, 9 String (users
    // too, as a converted string), 1 boolean, 10 Date.
    entityBuilder.g("id", 6).d(1, 2432458323539254137L).c(129);
    entityBuilder.g("type", 5).d(2, 147146133255704681L).c(2);
    entityBuilder.g("content", 9).d(3, 2068748850621078734L);
    entityBuilder.g("crossMatch", 1).d(4, 4687004374665228477L);
    entityBuilder.c();
  }

  private static void buildEntityConversation(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Conversation");
    // Property numbers here are not contiguous; 9 to 12 are unused.
    entityBuilder.e(2, 2017432435725631667L).f(15, 5452982575119041461L);
    entityBuilder.d(1);
    entityBuilder.g("id", 6).d(1, 5701622687843413208L).c(129);
    // Indexed properties carry a further pair. Index numbers differ across all entities (3, 4, 8,
    // 11, 12, 13).
    entityBuilder.g("conversationId", 9).d(2, 1218936418846432511L).c(2048).e(4, 5294016868193755202L);
    entityBuilder.g("currentUid", 9).d(13, 6291618642216231133L).c(2048).e(13, 1058109809313922731L);
    entityBuilder.g("targetUid", 9).d(14, 4201267688883207659L);
    entityBuilder.g("type", 5).d(3, 8645955995891737945L).c(2);
    entityBuilder.g("users", 9).d(4, 7282248947492824086L).c(2);
    entityBuilder.g("lastReadAt", 10).d(5, 5801851866693938909L);
    entityBuilder.g("unread", 5).d(6, 4710315943068670427L);
    entityBuilder.g("latestMessageId", 9).d(15, 5452982575119041461L);
    entityBuilder.g("createdAt", 10).d(7, 961947772494269299L);
    entityBuilder.g("updatedAt", 10).d(8, 1191349729363682861L);
    entityBuilder.c();
  }

  private static void buildEntityMessage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("Message");
    entityBuilder.e(1, 1076119083615328599L).f(16, 8365726839697734012L);
    entityBuilder.d(1);
    entityBuilder.g("id", 6).d(1, 3408225440782736334L).c(129);
    entityBuilder.g("messageId", 9).d(2, 6998293436594234946L).c(2048).e(3, 8019740095885994505L);
    // localConversationId is the only indexed non-string property. It carries 8 where indexed
    // strings carry 2048, matching the @Index fields in Message.
    entityBuilder.g("localConversationId", 6).d(12, 311173987031556908L).c(8).e(8, 8078854117488157116L);
    entityBuilder.g("conversationId", 9).d(3, 7442917947187465058L);
    entityBuilder.g("type", 5).d(4, 7807592748118216451L).c(2);
    entityBuilder.g("senderUid", 9).d(16, 8365726839697734012L);
    entityBuilder.g("content", 9).d(6, 8160080089300656369L);
    entityBuilder.g("extras", 9).d(7, 5181417532022373945L);
    entityBuilder.g("createdAt", 10).d(8, 269545823727541931L);
    entityBuilder.g("currentUid", 9).d(15, 3088138173091924505L);
    entityBuilder.c();
  }

  private static void buildEntityPendingMessage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("PendingMessage");
    entityBuilder.e(4, 7529514237537768143L).f(13, 9132306421120812366L);
    entityBuilder.d(1);
    entityBuilder.g("id", 6).d(1, 2229823011357481809L).c(129);
    entityBuilder.g("currentUid", 9).d(9, 5442480533557554985L).c(2048).e(11, 1420984265194676957L);
    entityBuilder.g("recipientUids", 9).d(13, 9132306421120812366L).c(2);
    entityBuilder.g("type", 5).d(11, 7396985875745230140L).c(2);
    entityBuilder.g("message", 9).d(3, 1499714750235675124L).c(2);
    entityBuilder.g("command", 9).d(12, 7533542285808874545L).c(2);
    entityBuilder.g("createdAt", 10).d(7, 6567597150987117475L);
    entityBuilder.g("retries", 5).d(6, 1650170369124460918L);
    entityBuilder.c();
  }

  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.c("User");
    entityBuilder.e(3, 43127081548310531L).f(5, 1326503159747559478L);
    entityBuilder.d(1);
    entityBuilder.g("id", 6).d(1, 7870982166948522095L).c(129);
    entityBuilder.g("uid", 9).d(5, 1326503159747559478L).c(2048).e(12, 6150140488642637297L);
    entityBuilder.g("lastSyncAt", 10).d(3, 1498623644344647996L);
    entityBuilder.c();
  }
}
