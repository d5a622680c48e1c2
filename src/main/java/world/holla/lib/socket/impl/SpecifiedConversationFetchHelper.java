/*
 * Fetches a caller-given list of conversation ids from the server in pages of at most 100, sent as
 * POST requests over the socket. start resets the state and calls fetchPage(0). Each response is
 * handled on the executor and passed to onPageFetched, which may re-request a short page, appends
 * the page and reports progress, then either asks for the next offset or reports success. A run
 * counter and a cancel flag make late responses from a cancelled or superseded run return without
 * touching the callback.
 */
package world.holla.lib.socket.impl;

import android.util.Log;

import androidx.core.util.Pair;

import com.google.common.util.concurrent.FutureCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import timber.log.Timber;

import world.holla.im.model.protobuf.SubProtocol;
import world.holla.lib.ICancellable;
import world.holla.lib.IProgressDataCallback;
import world.holla.lib.model.Conversation;
import world.holla.lib.model.User;
import world.holla.lib.socket.IMWebSocketResponseBodyFactory;
import world.holla.lib.socket.IWebSocketEntry;
import world.holla.lib.util.JsonUtil;

class SpecifiedConversationFetchHelper implements ICancellable {

    private User user;
    /**
     * Accumulates every accepted page of the current run. Callbacks receive this same list object
     * each time, not a copy.
     */
    private ArrayList<Conversation> fetchedConversations;
    private List<String> conversationIds;
    /**
     * Offset in conversationIds of the first id in the page being fetched. It is rewritten by
     * fetchPage and advanced by onPageFetched.
     */
    private int fetchOffset = 0;
    /**
     * Counts short responses for the current page and goes back to 0 once a page is accepted.
     */
    private int retries = 0;
    private IProgressDataCallback<List<Conversation>> callback;
    private volatile boolean cancelled = false;
    // Bumped by every start so responses from an earlier run are ignored.
    private volatile int runId = 0;

    private IWebSocketEntry socketEntry;
    private IMWebSocketResponseBodyFactory responseBodyFactory;
    private Executor executor;

    public SpecifiedConversationFetchHelper(IWebSocketEntry socketEntry, IMWebSocketResponseBodyFactory responseBodyFactory, Executor executor) {
        this.socketEntry = socketEntry;
        this.responseBodyFactory = responseBodyFactory;
        this.executor = executor;
    }

    /**
     * Only the new page is sorted before it is appended, so the accumulated list is a run of
     * separately sorted pages until the final sort.
     */
    private List<Conversation> mergeConversations(List<Conversation> conversations) {
        Collections.sort(conversations);
        fetchedConversations.addAll(conversations);
        return fetchedConversations;
    }

    // Retries a page up to three times when fewer conversations than requested come back
    private void onPageFetched(List<Conversation> newUnorderedConversations, int expectedSize) {
        if(isCancelled()){
            return;
        }
        // With 250 ids, the pages are offsets 0, 100 and 200, holding 100, 100 and 50 ids. If the
        // page at 100 returns 98 conversations, it is requested again. On the third short answer
        // retries reaches 3, and the 98 are accepted, so a page is requested at most three times.
        if(newUnorderedConversations.size()!=expectedSize){
            retries++;
            if(retries<3){
                fetchPage(fetchOffset);
                return;
            }else{
                Log.w("ConversationFetcher", "Conversations not sufficient, but skipped.");
            }
        }
        retries = 0;
        List<Conversation> orderedConversations = mergeConversations(newUnorderedConversations);
        callback.onProgress(orderedConversations, newUnorderedConversations);
        // The offset advances by the number requested, not the number received, so ids missing
        // from an accepted short page are never asked for again.
        fetchOffset += expectedSize;
        if(fetchOffset<conversationIds.size()){
            fetchPage(fetchOffset);
        }else{
            // This sort turns the page-by-page order into one global order before onSuccess.
            Collections.sort(orderedConversations);
            callback.onSuccess(orderedConversations);
        }
    }

    private void fetchPage(int offset) {
        fetchOffset = offset;
        final int run = runId;
        List<String> conversationIds = this.conversationIds;
        Parameters parameters = new Parameters();
        // At most 100 ids per request, with the end clamped to the list size. For an empty list,
        // subList(0, 0) sends an empty page. If that page comes back empty, onPageFetched reports
        // progress and then success. subList is a view of the caller's list, which therefore must
        // not be structurally changed while a run is active.
        List<String> subIds = conversationIds.subList(offset,
                Math.min(offset + 100, conversationIds.size()));
        parameters.setIds(subIds);
        int expectedSize = subIds.size();
        SubProtocol.Envelope envelopeForSend = SubProtocol.Envelope.newBuilder().setType(SubProtocol.Envelope.Type.DATA)
                    .setDataMessage(SubProtocol.DataMessage.newBuilder().setContent(JsonUtil.toJson(parameters).get())
                            .build()).build();
        try {
            socketEntry.sendRequest(
                    "POST",
                    "/socket/v1/conversations",
                    envelopeForSend,
                    null
            ).addCallback(
                    new FutureCallback<Pair<Integer, SubProtocol.Envelope>>() {
                        @Override
                        public void onFailure(Throwable t) {
                            // Results from a cancelled run, or from a run replaced by a later
                            // start, are dropped silently.
                            if (isCancelled() || run != runId) {
                                return;
                            }
                            callback.onError(t);
                        }

                        @Override
                        public void onSuccess(Pair<Integer, SubProtocol.Envelope> result) {
                            if (isCancelled() || run != runId) {
                                return;
                            }
                            // A null parse result counts as a failure. It is routed through
                            // onFailure, which checks the run again and then calls onError.
                            List<Conversation> conversations = ConversationFetchHelper.parseConversations(user, result.second, responseBodyFactory, null);
                            Timber.d("Fetch convo ids=" + subIds);
                            if (conversations != null) {
                                onPageFetched(conversations,
                                        expectedSize);
                            } else {
                                onFailure(new IllegalStateException("Get null conversations"));
                            }
                        }
                    },
                    executor
            );
        } catch (IOException e) {
            // sendRequest threw before any request was queued. The error is reported on the thread
            // that called fetchPage, which is either the start caller or the executor.
            if (isCancelled()) {
                return;
            }
            callback.onError(e);
        }
    }

    @Override
    public void cancel() {
        // Only sets the flag and does not abort a request already in flight. Its response is
        // discarded on arrival, so no further progress, success or error is delivered.
        cancelled = true;
    }

    public void start(User user, List<String> conversationIds, IProgressDataCallback<List<Conversation>> cb) {
        // Incrementing first makes any response still pending from an earlier run fail the run
        // check, even if that run was never cancelled.
        runId++;
        cancelled = false;
        retries = 0;
        callback = cb;
        // A new list is made for each run, so the list handed to an earlier run's callbacks stops
        // growing.
        fetchedConversations = new ArrayList<>(conversationIds.size());
        this.user = user;
        this.conversationIds = conversationIds;
        fetchPage(0);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * JSON request body for one page; its ids field carries the sublist of conversation ids.
     */
    private static class Parameters {

        private List<String> ids;

        public List<String> getIds() {
            return this.ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

    }

}
