package com.bokecc.vod.data;

import io.objectbox.b_2;
import io.objectbox.e;

public class MyObjectBox {

    /**
     * Registers the DownloadInfo and VideoPosition entity infos on a builder made from the model
     * bytes below.
     */
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(DownloadInfo_.__INSTANCE);
        builder.a(VideoPosition_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        e modelBuilder = new e();
        // This pair repeats the one VideoPosition gives for itself, and VideoPosition_ declares
        // entity id 3.
        modelBuilder.a(3, 3612295460369021516L);
        modelBuilder.b(0, 0L);
        modelBuilder.c(0, 0L);

        e.a_2 entityBuilder = modelBuilder.a("DownloadInfo");
        // The second pair repeats the one for courseNewId, whose property id 31 is the highest in
        // this entity.
        entityBuilder.a(1, 2666283604920315668L).b(31, 8211288653756995394L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 2926175952810089944L).a(5);
        entityBuilder.a("videoId", 9).a(2, 5412120264456362392L);
        entityBuilder.a("title", 9).a(3, 7149770670478741622L);
        entityBuilder.a("format", 9).a(4, 3429866339228758010L);
        entityBuilder.a("downloadMode", 5).a(5, 7410919123792329603L).a(4);
        entityBuilder.a("videoCover", 9).a(6, 8082451262764636467L);
        entityBuilder.a("start", 6).a(7, 6673089536908258612L).a(4);
        entityBuilder.a("end", 6).a(8, 3304050707916363428L).a(4);
        entityBuilder.a("status", 5).a(9, 3544290198828776567L).a(4);
        entityBuilder.a("createTime", 10).a(10, 12782054943650801L);
        entityBuilder.a("definition", 5).a(11, 7583590631347975999L).a(4);
        entityBuilder.a("proTitle", 9).a(12, 1444573715192781482L);
        entityBuilder.a("stuId", 9).a(13, 5818344859368912599L);
        entityBuilder.a("proId", 9).a(14, 3701466994005728737L);
        entityBuilder.a("subject", 9).a(15, 2849892344334782156L);
        entityBuilder.a("subjectId", 9).a(16, 144398059943862659L);
        // Ids do not follow listing order (videoTime is 19, between 16 and 17). Each id belongs to
        // its name, not to its place in the list.
        entityBuilder.a("videoTime", 9).a(19, 833311717515376058L);
        entityBuilder.a("course", 9).a(17, 226673902723908613L);
        entityBuilder.a("courseId", 9).a(18, 4340334386208035139L);
        entityBuilder.a("courseNewId", 9).a(31, 8211288653756995394L);
        entityBuilder.a("schedule", 9).a(20, 8469756300013437009L);
        entityBuilder.a("currentTime", 5).a(21, 4892651951482199958L).a(4);
        entityBuilder.a("downloadPath", 9).a(22, 2496209933354931322L);
        entityBuilder.a("firstSubtitleStatus", 5).a(23, 2828577212210859521L).a(4);
        entityBuilder.a("secondSubtitleStatus", 5).a(24, 7343093566408330401L).a(4);
        entityBuilder.a("subtitleNum", 5).a(25, 1863527503212030958L).a(4);
        entityBuilder.a("subtitleModel", 5).a(26, 1888073795140012858L).a(4);
        entityBuilder.a("marqueeData", 9).a(27, 8478269052769297294L);
        entityBuilder.a("type", 5).a(29, 3914836899965523921L).a(4);
        entityBuilder.a("years", 5).a(30, 8670455973039762766L).a(4);
        entityBuilder.a("invisibleMarquee", 1).a(28, 7236016235531449539L).a(4);
        entityBuilder.b();

        e.a_2 entityBuilder2 = modelBuilder.a("VideoPosition");
        // The second pair repeats the one for position, property 3.
        entityBuilder2.a(3, 3612295460369021516L).b(3, 5774246315364051490L);
        entityBuilder2.a(1);
        // Property ids 1, 2 and 3 must match those in VideoPosition_, which VideoPositionCursor
        // reads when writing.
        entityBuilder2.a("id", 6).a(1, 5249908440576938268L).a(5);
        entityBuilder2.a("videoId", 9).a(2, 1708525015114702645L);
        entityBuilder2.a("position", 5).a(3, 5774246315364051490L).a(4);
        entityBuilder2.b();
        return modelBuilder.a();
    }
}
