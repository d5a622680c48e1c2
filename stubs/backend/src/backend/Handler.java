package backend;

/** Answers one path. */
interface Handler {

    Reply handle(Req r) throws Exception;
}
