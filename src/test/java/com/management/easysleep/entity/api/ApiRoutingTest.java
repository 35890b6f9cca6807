/*
 * Checks which HTTP request each api bean builds, without any network. A dynamic proxy stands in
 * for HttpService and records the Retrofit verb, the filled-in path and the form fields of the
 * call the bean makes. Each test compares that text with the expected request: the tab choice in
 * TaskListApi, the period choice in TotalScoreApi, and SportsApi with an id.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

import static org.junit.Assert.assertEquals;

public class ApiRoutingTest {

    @Test
    public void taskListApiAsksFinishedTasksForTab1UnfinishedOtherwiseAndCommitsTheFourFields() {
        // Tabs 0 and 2 both ask for unfinished tasks; only tab 1 asks for finished ones.
        assertEquals("GET task/unfinish/U7", route(new TaskListApi("U7", 0)));
        assertEquals("GET task/finish/U7", route(new TaskListApi("U7", 1)));
        assertEquals("GET task/unfinish/U7", route(new TaskListApi("U7", 2)));
        assertEquals("POST task/finish userId=U7 taskName=早餐 task=吃早餐 id=3", route(new TaskListApi("U7", "早餐", "吃早餐", "3")));
    }

    @Test
    public void totalScoreApiAsksDaysForType1WeeksFor2AndMonthsOtherwise() {
        assertEquals("GET score/date/U7/1", route(new TotalScoreApi("U7", "1", 1)));
        assertEquals("GET score/week/U7/1", route(new TotalScoreApi("U7", "1", 2)));
        assertEquals("GET score/month/U7/1", route(new TotalScoreApi("U7", "1", 3)));
        // Type 0 falls through to months, as type 3 does, and the second argument goes into the
        // path unchanged.
        assertEquals("GET score/month/U7/2", route(new TotalScoreApi("U7", "2", 0)));
    }

    @Test
    public void sportsApiWithAnIdAsksForThatArticle() {
        assertEquals("GET essayone/S9", route(new SportsApi("S9")));
    }

    /** The request the api makes: verb, path with its values, and form fields. */
    private static String route(ApiBean api) {
        // A one-element array lets the lambda hand its result back out, since a captured local
        // must be effectively final.
        final String[] made = new String[1];
        HttpService service = (HttpService) Proxy.newProxyInstance(HttpService.class.getClassLoader(), new Class[]{HttpService.class},
                (proxy, method, args) -> {
                    GET get = method.getAnnotation(GET.class);
                    // A method without @GET is read as @POST, which covers the verbs HttpService
                    // uses in these tests.
                    String request = get != null ? "GET " + get.value() : "POST " + method.getAnnotation(POST.class).value();
                    Annotation[][] parameters = method.getParameterAnnotations();
                    for (int i = 0; i < parameters.length; i++) {
                        for (Annotation a : parameters[i]) {
                            if (a instanceof Path) {
                                // Each @Path value replaces its {name} placeholder, and each
                                // @Field value is appended as name=value in parameter order. That
                                // is how the text becomes, for example, "POST task/finish
                                // userId=U7 taskName=早餐 task=吃早餐 id=3".
                                request = request.replace("{" + ((Path) a).value() + "}", String.valueOf(args[i]));
                            } else if (a instanceof Field) {
                                request += " " + ((Field) a).value() + "=" + args[i];
                            }
                        }
                    }
                    made[0] = request;
                    // An empty Observable lets getObservable complete without emitting anything.
                    return Observable.empty();
                });
        api.getObservable(service);
        // This is null if the bean never called the service.
        return made[0];
    }
}
