/*
 * Holds two lookup tables that turn a container description into integer identifiers taken from
 * ChildStubs and LayoutIds. Every call builds fresh maps and keys from constants. childStubMapping
 * picks the stub for one child slot. It walks three levels: container kind, then child index, then
 * a SizeModePair of size modes. alignmentRules picks the container's own layout from an
 * AlignmentKey made of kind, child count and alignment specs, and wraps the result in a
 * LayoutEntry. Both tables use the same five ContainerKind values, child counts 0 to 10 and child
 * indices 0 to 9. Neither method reads or writes any field, so they can be called in any order and
 * as often as needed.
 */
package app.layout;

import java.util.Map;

import app.alignment.AlignmentSpec.HorizontalSpec;
import app.alignment.AlignmentSpec.VerticalSpec;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

/**
 * Has no instance fields, so each method's result depends only on the constants it reads. A
 * combination that a table does not list shows up as null from Map.get rather than as an
 * exception, so callers must check for it. For example, a Box child that asks for an Expand size
 * mode finds nothing in childStubMapping.
 */
public final class TextFieldOptions {
    /**
     * Shared instance through which callers reach both tables. The class keeps no state, so every
     * call through it returns maps with the same contents, but each call still allocates new maps
     * and keys.
     */
    public static final TextFieldOptions INSTANCE = new TextFieldOptions();

    // Stub layouts per container kind and child index, keyed by the (width, height) size modes.
    @NotNull
    public final Map<ContainerKind, Map<Integer, Map<SizeModePair, Integer>>> childStubMapping() {
        // Box children get only the (Wrap, Wrap) entry, so a Box child that asks for Expand in
        // either slot finds no stub. Each local pairs a child index with a one-entry map. Trace:
        // box0 maps 0 to {(Wrap, Wrap) -> childStub0_wrap_wrap}, so looking up Box, 0, (Wrap,
        // Wrap) ends at that stub.
        Pair<Integer, Map<SizeModePair, Integer>> box0 = TuplesKt.to(0, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub0_wrap_wrap)));
        // The index keys are boxed Integer values, so callers must look them up with an int or
        // Integer. A Long such as 1L never equals Integer 1, so Map.get returns null for it.
        Pair<Integer, Map<SizeModePair, Integer>> box1 = TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub1_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box2 = TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub2_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box3 = TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub3_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box4 = TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub4_wrap_wrap)));
        // Each local builds its own SizeModePair. A caller's freshly built pair finds this entry
        // only if SizeModePair's equals and hashCode compare the two modes rather than object
        // identity.
        Pair<Integer, Map<SizeModePair, Integer>> box5 = TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub5_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box6 = TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub6_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box7 = TuplesKt.to(7, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub7_wrap_wrap)));
        Pair<Integer, Map<SizeModePair, Integer>> box8 = TuplesKt.to(8, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub8_wrap_wrap)));
        // Index 9 is the last slot, so the ten locals box0 to box9 cover a Box with up to ten
        // children, the largest count that alignmentRules lists. Looking up child index 10 gives
        // null at the index step.
        Pair<Integer, Map<SizeModePair, Integer>> box9 = TuplesKt.to(9, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub9_wrap_wrap)));

        // The outer map is keyed by ContainerKind in the order Box, Column, RadioColumn, RadioRow,
        // Row. Column and RadioColumn children may use (Wrap, Expand), with Expand in the second
        // slot only. Row and RadioRow children may use (Expand, Wrap), with Expand in the first
        // slot only. Trace: Row, index 3, (Expand, Wrap) yields childStub3_expand_wrap, while Row,
        // index 3, (Wrap, Expand) yields null at the last step. Kotlin's mapOf keeps the value of
        // the last pair when keys repeat, so a new entry added with an existing key silently
        // replaces the earlier one.
        return MapsKt.mapOf(
                TuplesKt.to(ContainerKind.Box,
                        MapsKt.mapOf(box0, box1, box2, box3, box4, box5, box6, box7, box8, box9)
                ),
                TuplesKt.to(ContainerKind.Column,
                        MapsKt.mapOf(
                                TuplesKt.to(0, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub0_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub0_wrap_expand))),
                                TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub1_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub1_wrap_expand))),
                                TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub2_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub2_wrap_expand))),
                                TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub3_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub3_wrap_expand))),
                                TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub4_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub4_wrap_expand))),
                                TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub5_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub5_wrap_expand))),
                                TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub6_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub6_wrap_expand))),
                                TuplesKt.to(7, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub7_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub7_wrap_expand))),
                                TuplesKt.to(8, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub8_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub8_wrap_expand))),
                                TuplesKt.to(9, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub9_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub9_wrap_expand)))
                        )
                ),
                TuplesKt.to(ContainerKind.RadioColumn,
                        MapsKt.mapOf(
                                TuplesKt.to(0, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub0_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub0_wrap_expand))),
                                TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub1_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub1_wrap_expand))),
                                TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub2_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub2_wrap_expand))),
                                TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub3_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub3_wrap_expand))),
                                TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub4_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub4_wrap_expand))),
                                TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub5_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub5_wrap_expand))),
                                TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub6_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub6_wrap_expand))),
                                TuplesKt.to(7, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub7_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub7_wrap_expand))),
                                TuplesKt.to(8, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub8_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub8_wrap_expand))),
                                TuplesKt.to(9, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub9_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Expand), ChildStubs.childStub9_wrap_expand)))
                        )
                ),
                TuplesKt.to(ContainerKind.RadioRow,
                        MapsKt.mapOf(
                                TuplesKt.to(0, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub0_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub0_expand_wrap))),
                                TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub1_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub1_expand_wrap))),
                                TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub2_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub2_expand_wrap))),
                                TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub3_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub3_expand_wrap))),
                                TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub4_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub4_expand_wrap))),
                                TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub5_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub5_expand_wrap))),
                                TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub6_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub6_expand_wrap))),
                                TuplesKt.to(7, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub7_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub7_expand_wrap))),
                                TuplesKt.to(8, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub8_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub8_expand_wrap))),
                                TuplesKt.to(9, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub9_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub9_expand_wrap)))
                        )
                ),
                TuplesKt.to(ContainerKind.Row,
                        MapsKt.mapOf(
                                TuplesKt.to(0, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub0_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub0_expand_wrap))),
                                TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub1_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub1_expand_wrap))),
                                TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub2_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub2_expand_wrap))),
                                TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub3_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub3_expand_wrap))),
                                TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub4_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub4_expand_wrap))),
                                TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub5_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub5_expand_wrap))),
                                TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub6_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub6_expand_wrap))),
                                TuplesKt.to(7, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub7_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub7_expand_wrap))),
                                TuplesKt.to(8, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub8_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub8_expand_wrap))),
                                TuplesKt.to(9, MapsKt.mapOf(TuplesKt.to(new SizeModePair(SizeMode.Wrap, SizeMode.Wrap), ChildStubs.childStub9_wrap_wrap), TuplesKt.to(new SizeModePair(SizeMode.Expand, SizeMode.Wrap), ChildStubs.childStub9_expand_wrap)))
                        )
                )
        );
    }

    // Container layouts keyed by kind, child count and alignment; columns have no vertical and rows no horizontal alignment.
    @NotNull
    public final Map<AlignmentKey, LayoutEntry> alignmentRules() {
        // Companion that supplies the three horizontal values start, centerHorizontally and end.
        // It is held in a local only to shorten the entries below. Each value is passed through
        // HorizontalSpec.box before it goes into a key, so a lookup key must be built the same way
        // to match.
        HorizontalSpec.Companion horizontal = HorizontalSpec.Companion;
        // Companion that supplies the three vertical values top, centerVertically and bottom. Like
        // the horizontal values, each is passed through VerticalSpec.box before use, and only Box,
        // RadioRow and Row keys carry a vertical spec.
        VerticalSpec.Companion vertical = VerticalSpec.Companion;
        // Builds 231 entries. Box has 11 child counts, 0 to 10, times 3 horizontal and 3 vertical
        // values, giving 99 keys. Column, RadioColumn, RadioRow and Row each have 11 counts times
        // 3 values, giving 33 keys each. Box keys set both specs, followed by a trailing null.
        // Column kinds pass a null vertical spec followed by 8 and null, and row kinds a null
        // horizontal spec followed by 4 and null. Trace: Column, 4 children, end maps to
        // column_end_null_4children. No Column key here is built with 11 children or with a
        // vertical spec.
        return MapsKt.mapOf(
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 0, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 1, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 2, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 3, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 4, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 5, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 6, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 7, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 8, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 9, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_start_top_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_start_center_vertical_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.start()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_start_bottom_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_center_horizontal_top_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_center_horizontal_center_vertical_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.centerHorizontally()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_center_horizontal_bottom_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.top()), null), new LayoutEntry(LayoutIds.box_end_top_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.centerVertically()), null), new LayoutEntry(LayoutIds.box_end_center_vertical_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Box, 10, HorizontalSpec.box(horizontal.end()), VerticalSpec.box(vertical.bottom()), null), new LayoutEntry(LayoutIds.box_end_bottom_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 0, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 0, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 0, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 1, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 1, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 1, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 2, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 2, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 2, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 3, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 3, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 3, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 4, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 4, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 4, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 5, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 5, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 5, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 6, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 6, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 6, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 7, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 7, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 7, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 8, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 8, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 8, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 9, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 9, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 9, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 10, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.column_start_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 10, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.column_center_horizontal_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Column, 10, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.column_end_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 0, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 0, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 0, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 1, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 1, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 1, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 2, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 2, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 2, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 3, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 3, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 3, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 4, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 4, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 4, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 5, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 5, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 5, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 6, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 6, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 6, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 7, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 7, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 7, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 8, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 8, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 8, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 9, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 9, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 9, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 10, HorizontalSpec.box(horizontal.start()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_start_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 10, HorizontalSpec.box(horizontal.centerHorizontally()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_center_horizontal_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioColumn, 10, HorizontalSpec.box(horizontal.end()), null, 8, null), new LayoutEntry(LayoutIds.radio_column_end_null_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 0, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 0, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 0, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 1, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 1, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 1, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 2, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 2, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 2, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 3, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 3, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 3, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 4, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 4, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 4, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 5, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 5, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 5, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 6, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 6, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 6, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 7, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 7, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 7, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 8, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 8, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 8, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 9, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 9, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 9, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 10, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_top_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 10, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_center_vertical_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.RadioRow, 10, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.radio_row_null_bottom_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 0, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 0, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 0, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_0children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 1, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 1, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 1, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_1children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 2, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 2, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 2, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_2children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 3, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 3, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 3, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_3children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 4, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 4, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 4, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_4children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 5, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 5, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 5, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_5children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 6, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 6, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 6, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_6children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 7, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 7, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 7, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_7children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 8, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 8, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 8, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_8children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 9, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 9, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 9, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_9children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 10, null, VerticalSpec.box(vertical.top()), 4, null), new LayoutEntry(LayoutIds.row_null_top_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 10, null, VerticalSpec.box(vertical.centerVertically()), 4, null), new LayoutEntry(LayoutIds.row_null_center_vertical_10children)),
                TuplesKt.to(new AlignmentKey(ContainerKind.Row, 10, null, VerticalSpec.box(vertical.bottom()), 4, null), new LayoutEntry(LayoutIds.row_null_bottom_10children))
        );
    }
}
