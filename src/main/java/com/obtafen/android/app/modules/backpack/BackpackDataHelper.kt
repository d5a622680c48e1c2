/*
 * Fetches the signed-in user's backpack ticket list from the server and turns each raw entry into
 * a typed ticket. Each category is then pushed into the shared BackpackViewModel, except gift
 * coupons, which go to GiftCouponModel. login stores the user and refreshes every category, and
 * logout drops the user and clears both stores. refresh can name one group, and then only that
 * category's list is replaced. Product vouchers take an extra asynchronous step, since their
 * prices are queried through PurchaseHelper before they are published.
 */
package com.obtafen.android.app.modules.backpack

import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.modules.backpack.data.AvatarAndBubbleTicket
import com.obtafen.android.app.modules.backpack.data.BackpackListResponse
import com.obtafen.android.app.modules.backpack.data.BackpackReq
import com.obtafen.android.app.modules.backpack.data.BaseTicket
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.modules.backpack.data.PrimeTrialTicket
import com.obtafen.android.app.modules.backpack.data.TicketResponse
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.modules.backpack.data.UnlimitedMatchTicket
import com.obtafen.android.app.modules.backpack.viewmodel.BackpackViewModel
import com.obtafen.android.app.modules.billing.PurchaseHelper
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.StringUtil
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BackpackDataHelper
{
	private val logger = LoggerFactory.getLogger("BackpackDataHelper")
	// Null means no one is logged in, and refresh then does nothing; onResponse compares this by
	// identity to spot a user change during a request.
	private var currentUser: OldUser? = null

	// Replaced on every accepted refresh, even with null when the response carries no
	// descriptions.
	private var desMap:Map<TicketType, BackpackListResponse.Des>? = null
	// Created once and shared for the life of this object, so logout clears its tickets rather
	// than replacing it.
	private val viewModel=BackpackViewModel(CCApplication.getInstance())

	// Exposes the object itself as a static field so Java callers can use
	// BackpackDataHelper.instance.
	@JvmField
	val instance = this

	// Loads the original and discounted product prices before publishing the vouchers
	private fun fetchPriceInfo(tickets: List<PrductVoucherTicket>)
	{
		// An empty list is published at once without a price query, so old vouchers are still
		// cleared.
		if (tickets.isEmpty())
		{
			updateProductVouchers(tickets)
			return
		}

		// The set merges repeated ids. For example, two vouchers that both use product A with
		// discount product B lead to a query for just A and B.
		val productDetails = mutableSetOf<String>()
		for (ticket in tickets)
		{
			productDetails.add(ticket.productId)
			productDetails.add(ticket.disProductId)
		}

		PurchaseHelper.getInstance().queryProductDetails(false, object :
			BaseGetObjectCallback<MutableList<ProductDetailsWrapper>>
		{
			override fun onFetched(result: MutableList<ProductDetailsWrapper>?)
			{
				val skuMap = mutableMapOf<String, ProductDetailsWrapper>()
				// If two wrappers share a productId, the later one wins.
				result?.forEach { skuMap[it.productId] = it }
				tickets.forEach {
					it.orginSku = skuMap[it.productId]
					it.discountSku = skuMap[it.disProductId]
					// disPrice is only computed when both products were found; otherwise the
					// ticket keeps whatever disPrice it already had.
					if (it.orginSku != null && it.discountSku != null)
					{
						it.disPrice = StringUtil.calculateDiscountPrice(
							ProductDetailsWrapper.getWrapperPrice(it.orginSku),
							ProductDetailsWrapper.getWrapperPrice(it.discountSku))
					}
				}

				updateProductVouchers(tickets)
			}

			// On failure the vouchers are still published, only without price details.
			override fun onError(errMsg: String?) =updateProductVouchers(tickets)
		}, *productDetails.toTypedArray())
	}

	private fun updateCallCoupons(tickets: List<CallCouponTicket>)
	{
		viewModel.onCallCouponsLoaded(tickets)
	}

	private fun updateProductVouchers(tickets: List<PrductVoucherTicket>)
	{
		viewModel.setProductVouchers(tickets)


	}

	private fun updatePrimeTrials(tickets: List<PrimeTrialTicket>)
	{
		viewModel.setOtherTickets(tickets)
	}

	private fun updateAvatarFrames(tickets: List<AvatarAndBubbleTicket>)
	{
		viewModel.setAvatarAndBubbleTickets(tickets)



	}

	private fun updateChatBubbles(tickets: List<AvatarAndBubbleTicket>)
	{
		viewModel.setAvatarBubbleList(tickets)



	}

	private fun updateUnlimitedMatches(tickets: List<UnlimitedMatchTicket>)
	{
		viewModel.setUnlimitedMatchTickets(tickets)
	}

	// A null group selects every category. Each selected category is published even when empty,
	// which clears that category's earlier list.
	private fun distributeTickets(currentGroup: TicketType?, ticketResponses: List<TicketResponse>?)
	{
		val tickets = mutableListOf<BaseTicket>()
		ticketResponses?.forEach {
			when (it.type)
			{
				TicketType.ProductVoucher ->
					tickets.add(PrductVoucherTicket(it))
				TicketType.CallCoupon ->
					tickets.add(CallCouponTicket(it))
				TicketType.GiftCoupon ->
					tickets.add(GiftCouponTicket(it))
				TicketType.PrimeTrial ->
					tickets.add(PrimeTrialTicket(it))
				TicketType.AvatarFrame ->
					tickets.add(AvatarAndBubbleTicket(it))
				// Avatar frames and chat bubbles share one class; the type check in the filters
				// below keeps them apart.
				TicketType.ChatBubble ->
					tickets.add(AvatarAndBubbleTicket(it))
				TicketType.UnlimitedMatch ->
					tickets.add(UnlimitedMatchTicket(it))
				else ->logger.error("unknow ticket: ${it}", IllegalArgumentException())
			}
		}



		// With currentGroup set to ChatBubble, only the chat-bubble block below runs and the other
		// lists stay as they were.
		if(currentGroup==null||currentGroup==TicketType.CallCoupon)
		{
			var callCouponTickets = tickets.mapNotNull {
				// Both the declared type and the runtime class must match before a ticket is kept.
				if (it.type == TicketType.CallCoupon && it is CallCouponTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			updateCallCoupons(callCouponTickets)
		}

		if(currentGroup==null||currentGroup==TicketType.ProductVoucher)
		{
			var productVoucherTickets = tickets.mapNotNull {
				if (it.type == TicketType.ProductVoucher && it is PrductVoucherTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			// Vouchers reach the view model later, from fetchPriceInfo's callback, so they may
			// arrive after the other categories.
			fetchPriceInfo(productVoucherTickets)
		}

		if(currentGroup==null||currentGroup==TicketType.GiftCoupon)
		{
			var giftCoupons = tickets.mapNotNull {
				if (it.type == TicketType.GiftCoupon && it is GiftCouponTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			GiftCouponModel.updateCoupons(giftCoupons)
		}

		if(currentGroup==null||currentGroup==TicketType.PrimeTrial)
		{
			var otherTickets = tickets.mapNotNull {
				if (it.type == TicketType.PrimeTrial && it is PrimeTrialTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			updatePrimeTrials(otherTickets)
		}

		if(currentGroup==null||currentGroup==TicketType.AvatarFrame)
		{
			var avatarFrameTickets = tickets.mapNotNull {
				if (it.type == TicketType.AvatarFrame && it is AvatarAndBubbleTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			updateAvatarFrames(avatarFrameTickets)
		}

		if(currentGroup==null||currentGroup==TicketType.ChatBubble)
		{
			var chatBubbles = tickets.mapNotNull {
				if (it.type == TicketType.ChatBubble && it is AvatarAndBubbleTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			updateChatBubbles(chatBubbles)
		}

		if(currentGroup==null||currentGroup==TicketType.UnlimitedMatch)
		{
			var unlimitedMatches = tickets.mapNotNull {
				if (it.type == TicketType.UnlimitedMatch && it is UnlimitedMatchTicket)
				{
					it
				}
				else
				{
					null
				}
			}
			updateUnlimitedMatches(unlimitedMatches)
		}



	}

	private fun resetCaches()
	{

		viewModel.clearTickets()
		// desMap is not cleared here, so the descriptions from the last session stay until the
		// next accepted refresh.
		GiftCouponModel.updateCoupons(listOf())


	}

	fun getViewModel(): BackpackViewModel = viewModel

	fun getDesMap() = desMap

	fun setDesMap(desMap: Map<TicketType, BackpackListResponse.Des>?)
	{
		this.desMap = desMap
	}

	fun login(user: OldUser)
	{
		currentUser = user
		// A null group asks the server for all categories.
		refresh( null)


	}

	fun logout()
	{
		currentUser = null
		resetCaches()
	}

	fun refresh(currentGroup: TicketType?)
	{
		if (currentUser == null)
		{
			return
		}

		// Captured so the callback can tell whether the same login is still active when the
		// response arrives.
		val requestUser = currentUser
		ApiEndpointClient.getApiService()
			.getBackpackList(BackpackReq(currentUser!!.token, currentGroup))
			.enqueue(object : Callback<HttpResponse<BackpackListResponse>>
			{
				override fun onFailure(call: Call<HttpResponse<BackpackListResponse>>, t: Throwable)
				{
					// Only logged; tickets already shown are kept.
					logger.error("getBackpackList faill", t)
				}

				override fun onResponse(
					call: Call<HttpResponse<BackpackListResponse>>,
					response: Response<HttpResponse<BackpackListResponse>>)
				{
					// Tickets and descriptions are replaced only when HttpRequestUtil.isSuccess accepts
					// the response.
					if(HttpRequestUtil.isSuccess(response) && requestUser === currentUser)
					{
						// The identity check drops responses that arrive after a logout or after
						// another user logged in.
						distributeTickets(currentGroup, response.body()?.data?.ticketResponses)
						// Set after the tickets are distributed, and set to null when the body has
						// no data.
						setDesMap(response.body()?.data?.desMap)

					}
				}
			})
	}
}
