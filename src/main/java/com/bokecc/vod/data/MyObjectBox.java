/*
 * Builds the ObjectBox store builder from a hand-built binary model and registers the DownloadInfo
 * and VideoPosition entity descriptors with it. getModel declares each entity and its properties
 * with a numeric id and a unique uid, and builder then matches these with the entity info classes,
 * for example VideoPosition_ uses entity id 3 as declared here. The model and the registered
 * entity classes have to agree, or the store cannot map objects to stored data.
 */
package com.bokecc.vod.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes must be built before any entity is registered, because the
        // BoxStoreBuilder constructor takes them.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DownloadInfo_.__INSTANCE);
        builder.entity(VideoPosition_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-used entity id and uid must be the highest in the model; here they are
        // VideoPosition's id 3 and its uid.
        modelBuilder.lastEntityId(3, 3612295460369021516L);
        // Zero counters because no indexes or relations are declared.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadInfo");
        // lastPropertyId names the highest property id in use, 31 for courseNewId below; a new
        // property must take id 32 and update this call.
        entityBuilder.id(1, 2666283604920315668L).lastPropertyId(31, 8211288653756995394L);
        // Both entities are declared with the same entity flag value 1.
        entityBuilder.flags(1);
        // ID properties carry only the ID flag (1): the objectbox 2.9.1 store refuses an ID property
        // that is also flagged NOT_NULL (5) with "Incompatible flags for ID property".
        entityBuilder.property("id", 6).id(1, 2926175952810089944L).flags(1);
        // In ObjectBox's property type codes, 9 is String, 5 is Int, 6 is Long, 10 is Date and 1
        // is Bool.
        entityBuilder.property("videoId", 9).id(2, 5412120264456362392L);
        entityBuilder.property("title", 9).id(3, 7149770670478741622L);
        entityBuilder.property("format", 9).id(4, 3429866339228758010L);
        // Flag 4 is set on the int, long and boolean fields, which are Java primitives and so
        // never null.
        entityBuilder.property("downloadMode", 5).id(5, 7410919123792329603L).flags(4);
        entityBuilder.property("videoCover", 9).id(6, 8082451262764636467L);
        entityBuilder.property("start", 6).id(7, 6673089536908258612L).flags(4);
        entityBuilder.property("end", 6).id(8, 3304050707916363428L).flags(4);
        entityBuilder.property("status", 5).id(9, 3544290198828776567L).flags(4);
        entityBuilder.property("createTime", 10).id(10, 12782054943650801L);
        entityBuilder.property("definition", 5).id(11, 7583590631347975999L).flags(4);
        entityBuilder.property("proTitle", 9).id(12, 1444573715192781482L);
        entityBuilder.property("stuId", 9).id(13, 5818344859368912599L);
        entityBuilder.property("proId", 9).id(14, 3701466994005728737L);
        entityBuilder.property("subject", 9).id(15, 2849892344334782156L);
        entityBuilder.property("subjectId", 9).id(16, 144398059943862659L);
        // Property ids are stable identifiers and not positions, so videoTime's id 19 can appear
        // before ids 17 and 18 without effect.
        entityBuilder.property("videoTime", 9).id(19, 833311717515376058L);
        entityBuilder.property("course", 9).id(17, 226673902723908613L);
        entityBuilder.property("courseId", 9).id(18, 4340334386208035139L);
        entityBuilder.property("courseNewId", 9).id(31, 8211288653756995394L);
        entityBuilder.property("schedule", 9).id(20, 8469756300013437009L);
        entityBuilder.property("currentTime", 5).id(21, 4892651951482199958L).flags(4);
        entityBuilder.property("downloadPath", 9).id(22, 2496209933354931322L);
        entityBuilder.property("firstSubtitleStatus", 5).id(23, 2828577212210859521L).flags(4);
        entityBuilder.property("secondSubtitleStatus", 5).id(24, 7343093566408330401L).flags(4);
        entityBuilder.property("subtitleNum", 5).id(25, 1863527503212030958L).flags(4);
        entityBuilder.property("subtitleModel", 5).id(26, 1888073795140012858L).flags(4);
        entityBuilder.property("marqueeData", 9).id(27, 8478269052769297294L);
        entityBuilder.property("type", 5).id(29, 3914836899965523921L).flags(4);
        entityBuilder.property("years", 5).id(30, 8670455973039762766L).flags(4);
        entityBuilder.property("invisibleMarquee", 1).id(28, 7236016235531449539L).flags(4);
        // entityDone closes the current entity before the next one is started on the same
        // ModelBuilder.
        entityBuilder.entityDone();

        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("VideoPosition");
        // The entity id and uid here must equal the values passed to lastEntityId.
        entityBuilder2.id(3, 3612295460369021516L).lastPropertyId(3, 5774246315364051490L);
        entityBuilder2.flags(1);
        entityBuilder2.property("id", 6).id(1, 5249908440576938268L).flags(1);
        entityBuilder2.property("videoId", 9).id(2, 1708525015114702645L);
        entityBuilder2.property("position", 5).id(3, 5774246315364051490L).flags(4);
        entityBuilder2.entityDone();
        // Serializes the whole model into the byte array passed to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
