/*
 * Wraps a one-argument function and, depending on variant, adapts the value passed to k before
 * handing it on. The variants compute elapsed time from a date, map a list, remove the first
 * matching element, turn a product list into subscription and one-time offers, unwrap popup items,
 * and filter a converted error. deliverValue serves the popup variants 4 to 7 and 10; for variant
 * 7 it first turns the label's instrument into a plain model. Variants 1 and 2 and the default
 * return a computed value; the others return i_2.a.
 */
package app.subscription;

import app.billing.BillingPeriod;
import app.billing.OneTimeOffer;
import app.billing.SubscriptionOffer;

import app.billing3.FailureMarketResult;
import app.billing3.LoadingMarketResult;
import app.billing3.MarketResult;
import app.billing3.Product;
import app.billing3.SuccessResult;

import app.dialog.PopupItem;

import app.editor.buttons2.InstrumentLabel;

import app.helpers.AppUtilsKt;

import app.schedule.EventModel;

import app.ui.picker.TextResource;

import ie.l_2;

import je.h_2;

import w1.k_2;

import yd.i_2;

import zd.j_2;
import zd.m_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class LambdaDispatcher extends h_2 implements l_2 {
    public final int variant;

    public final kotlin.jvm.functions.Function1 delegate;

    public LambdaDispatcher(int variant, kotlin.jvm.functions.Function1 consumer) {
        super(1);
        this.variant = variant;
        this.delegate = consumer;
    }

    /**
     * Every variant except 7 passes popupItem.value straight through. Variant 7 casts it and
     * throws ClassCastException unless the value is an InstrumentLabel whose instrument is an
     * EventModel.
     */
    public final void deliverValue(PopupItem popupItem) {
        kotlin.jvm.functions.Function1 consumer = this.delegate;
        switch (this.variant) {
            case 4:
                x7.a_2.j(popupItem, "it");
                consumer.invoke(popupItem.value);
                return;
            case 5:
                x7.a_2.j(popupItem, "it");
                consumer.invoke(popupItem.value);
                return;
            case 6:
                x7.a_2.j(popupItem, "it");
                consumer.invoke(popupItem.value);
                return;
            case 7:
                x7.a_2.j(popupItem, "it");
                EventModel state = (EventModel) ((InstrumentLabel) popupItem.value).instrument;
                consumer.invoke(AppUtilsKt.toPlainModel(state));
                return;
            default:
                x7.a_2.j(popupItem, "it");
                consumer.invoke(popupItem.value);
                return;
        }
    }

    @Override
    public final Object k(Object obj) {
        Object mapped;
        i_2 unit = i_2.a;
        int variant = this.variant;
        kotlin.jvm.functions.Function1 consumer = this.delegate;
        switch (variant) {
            case 0:
                Date date = (Date) obj;
                // A null date counts as time zero, so the result is the current epoch
                // milliseconds; for a date 1500 ms in the past it is 1500.
                long time = new Date().getTime() - (date != null ? date.getTime() : 0L);
                // The value is stored in the shared static before the consumer runs, so it is
                // recorded even if the consumer throws.
                ElapsedTimes.elapsedMillis = Long.valueOf(time);
                consumer.invoke(Long.valueOf(time));
                return unit;
            case 1:
                List list = (List) obj;
                x7.a_2.j(list, "it");
                Iterable iterable = list;
                ArrayList collection = new ArrayList(j_2.r1(iterable));
                // Keeps one consumer result per element in the original order; results are not
                // filtered, so null results stay in the list.
                for (Object element : iterable) {
                    collection.add(consumer.invoke(element));
                }
                return collection;
            case 2:
                ArrayList arrayList = (ArrayList) obj;
                x7.a_2.j(arrayList, "list");
                Iterator it = arrayList.iterator();
                // index counts the elements tested so far and becomes -1 when none matches.
                // Example: with [a, b, c] and predicate results false then true, the loop stops at
                // index 1 and removes only b.
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((Boolean) consumer.invoke(it.next())).booleanValue()) {
                        break;
                    }
                    index++;
                }
                // True only when an element was removed, so an empty list gives false.
                boolean removed = false;
                if (index >= 0) {
                    arrayList.remove(index);
                    removed = true;
                }
                return Boolean.valueOf(removed);
            case 3:
                MarketResult marketResult = (MarketResult) obj;
                x7.a_2.j(marketResult, "result");
                if (marketResult instanceof SuccessResult) {
                    SuccessResult successResult = (SuccessResult) marketResult;
                    ArrayList offers = new ArrayList();
                    Iterable products = (Iterable) successResult.value;
                    // Each of the three searches scans the whole product list again and keeps only
                    // the first product whose c equals the wanted sku.
                    Iterator yearlyIterator = products.iterator();
                    Object yearlyMatch;
                    while (true) {
                        if (!yearlyIterator.hasNext()) {
                            yearlyMatch = null;
                            break;
                        }
                        yearlyMatch = yearlyIterator.next();
                        if (x7.a_2.b(((k_2) yearlyMatch).c, Product.subscriptionTwo.sku)) {
                            break;
                        }
                    }
                    k_2 productDetails = (k_2) yearlyMatch;
                    if (productDetails != null) {
                        // Only the first element of i is used. The yearly offer is added first,
                        // then the monthly one, then the one-time purchase, so the offer order
                        // stays the same whatever order the products come in.
                        offers.add(new SubscriptionOffer(BillingPeriod.YEARLY, Product.subscriptionTwo, productDetails, (w1.j_2) productDetails.i.get(0), "P2W"));
                    }
                    Object monthlyMatch = null;
                    Iterator monthlyIterator = products.iterator();
                    while (monthlyIterator.hasNext()) {
                        Object next = monthlyIterator.next();
                        if (x7.a_2.b(((k_2) next).c, Product.subscriptionThree.sku)) {
                            monthlyMatch = next;
                            break;
                        }
                    }
                    k_2 productDetails2 = (k_2) monthlyMatch;
                    if (productDetails2 != null) {
                        offers.add(new SubscriptionOffer(BillingPeriod.MONTHLY, Product.subscriptionThree, productDetails2, (w1.j_2) productDetails2.i.get(0), "P1W"));
                    }
                    Object purchaseMatch = null;
                    Iterator purchaseIterator = products.iterator();
                    while (true) {
                        if (!purchaseIterator.hasNext()) {
                            break;
                        }
                        Object next2 = purchaseIterator.next();
                        if (x7.a_2.b(((k_2) next2).c, Product.purchaseOne.sku)) {
                            purchaseMatch = next2;
                            break;
                        }
                    }
                    k_2 productDetails3 = (k_2) purchaseMatch;
                    if (productDetails3 != null) {
                        Product product = Product.purchaseOne;
                        w1.h_2 offerDetails = productDetails3.a();
                        x7.a_2.g(offerDetails);
                        offers.add(new OneTimeOffer(product, productDetails3, offerDetails));
                    }
                    // The incoming result is replaced by a new SuccessResult that holds only the
                    // built offers; this list is empty if no sku matched.
                    marketResult = new SuccessResult(offers);
                } else if (!(marketResult instanceof LoadingMarketResult) && !(marketResult instanceof FailureMarketResult)) {
                    return unit;
                }
                consumer.invoke(marketResult);
                return unit;
            case 4:
                deliverValue((PopupItem) obj);
                return unit;
            case 5:
                deliverValue((PopupItem) obj);
                return unit;
            case 6:
                deliverValue((PopupItem) obj);
                return unit;
            case 7:
                deliverValue((PopupItem) obj);
                return unit;
            case 8:
                List items = (List) obj;
                x7.a_2.j(items, "it");
                consumer.invoke(m_2.x1(items));
                return unit;
            case 9:
                TextResource textResource = (TextResource) obj;
                x7.a_2.j(textResource, "action");
                // This is the only branch that checks the delegate for null; when it is null, the
                // action is ignored.
                if (consumer != null) {
                    consumer.invoke(textResource);
                }
                return unit;
            case 10:
                // Variant 10 lands in the default branch of deliverValue, which forwards
                // popupItem.value.
                deliverValue((PopupItem) obj);
                return unit;
            default:
                // Every variant not listed above, including 11 and negative values, treats obj as
                // a Throwable.
                Throwable error = (Throwable) obj;
                // The delegate's result is kept only if its message equals the original message or
                // the original's toString(). Example: "boom" matches "boom", and
                // "java.lang.IllegalStateException: boom" matches toString(). A null result throws
                // inside the try, so it takes the catch path. Anything built from a caught failure
                // that is a Result.Failure becomes null.
                try {
                    Throwable converted = (Throwable) consumer.invoke(error);
                    mapped = converted;
                    // keep the converted error only if it carries the original message
                    if (!x7.a_2.b(error.getMessage(), converted.getMessage()) && !x7.a_2.b(converted.getMessage(), error.toString())) {
                        mapped = null;
                    }
                } catch (Throwable failure) {
                    mapped = AppUtilsKt.failure(failure);
                }
                return (Throwable) (mapped instanceof kotlin.Result.Failure ? null : mapped);
        }
    }
}
