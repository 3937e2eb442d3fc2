/*
 * Checks the Retrofit service against a local MockWebServer: the query and path it builds for the
 * effect search and for reporting a created video, and how Gson maps the "data" wrapper into
 * effects and the latest release.
 */
package com.video.effectsmaker.Service;

import com.video.effectsmaker.modalclass.EffectClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;

public class VideoStatusServiceTest {
    private final MockWebServer server = new MockWebServer();
    private VideoStatusService service;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL ends in /api/, so every service path resolves under it, as the recorded
        // request lines show.
        service = new Retrofit.Builder()
                .baseUrl(server.url("/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VideoStatusService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchesEffectsAndReportsACreatedVideo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"id\":\"7\",\"duration\":20},{\"id\":\"9\",\"duration\":15}]}"));
        // Answers are queued in order: the JSON goes to the search, and this empty one goes to the
        // later POST.
        server.enqueue(new MockResponse());
        List<EffectClass> effects = service.getEffectsList(0, 10, null, "dance").execute().body().getData();
        assertEquals(2, effects.size());
        assertEquals("9", effects.get(1).getId());
        assertEquals(15, effects.get(1).getDuration());
        RecordedRequest search = server.takeRequest();
        // The null third argument adds no query parameter; only skip, limit and search appear.
        assertEquals("GET /api/videos?skip=0&limit=10&search=dance HTTP/1.1", search.getRequestLine());

        service.videoCreated(effects.get(0).getId(), "dev1").execute();
        // The first effect's id "7" fills the path, and the device id goes into the query.
        assertEquals("POST /api/videos/7/created?device_id=dev1 HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void readsTheLatestRelease() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"versionCode\":12,\"notes\":\"Faster export\"}}"));
        ResponseData<com.video.effectsmaker.modalclass.WhatsNewObject> release = service.getLatestRelease().execute().body();
        assertEquals(12, release.getData().getVersionCode());
        assertEquals("Faster export", release.getData().getNotes());
        // getPath keeps any query string, so this also shows that no query was sent.
        assertEquals("/api/latest-release", server.takeRequest().getPath());
    }
}
