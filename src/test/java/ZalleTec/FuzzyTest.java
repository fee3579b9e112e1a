/*
 * Tests the ZalleTec fuzzy classes directly: shoulder, triangle and singleton membership, rule
 * text with logical operators, inference that leaves outputs alone when no rule fires, a nested
 * rule list as a rule's effect, and addAll sharing variables. inputs puts three variables on one
 * rising graph, so a value v has membership v/10 and firing strengths are easy to trace.
 */
package ZalleTec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FuzzyTest {
	private static final double E = 1e-9;

	/** Inputs a, b, c on one graph whose "rise" grows from 0 at 0 to 1 at 10. */
	private static LinguisticList inputs(double a, double b, double c) {
		LinguisticList in = new LinguisticList();
		in.graph(new MemberGraph(new ArrayList<>(List.of(MemberFunction.rightShoulder("rise", 0, 10)))));
		in.add(new LinguisticVariable("a", in.currentGraph, a))
				.add(new LinguisticVariable("b", in.currentGraph, b))
				.add(new LinguisticVariable("c", in.currentGraph, c));
		return in;
	}

	private static double strength(String condition, LinguisticList in) {
		// Only the rule's firing strength is read; the output graph just has to exist for addRule.
		RuleList rules = new RuleList(in.currentGraph, MemberGraph.bool());
		rules.addRule("if " + condition + " then out true");
		return rules.ruleList.get(0).getRuleFiringStrength(in);
	}

	@Test
	void logicalOperatorsInRuleText() {
		LinguisticList in = inputs(7, 4, 9);
		// a=7 and b=4 give memberships 0.7 and 0.4; AND takes the minimum 0.4, OR the maximum 0.7
		// and NAND 1-0.4=0.6; NOT on a gives min(1-0.7, 0.4)=0.3.
		assertEquals(0.4, strength("a rise AND, b rise", in), E);
		assertEquals(0.7, strength("a rise OR, b rise", in), E);
		assertEquals(0.3, strength("a rise NOT, b rise", in), E, "NOT first negates a, then joins as AND");
		assertEquals(0.4, strength("a rise AND, b rise NOT, c rise", in), E, "NOT later joins as AND");
		assertEquals(0.6, strength("a rise NAND, b rise", in), E);
		assertEquals(0.4, strength("b rise NOR, a rise", in), E);
	}

	@Test
	void membershipAndCentroids() {
		MemberFunction near = MemberFunction.leftShoulder("near", 0, 200);
		assertEquals(1, near.getY(-50), E);
		assertEquals(0.5, near.getY(100), E);
		assertEquals(0, near.getY(200), E);
		MemberFunction far = MemberFunction.rightShoulder("far", 80, 200);
		assertEquals(0, far.getY(80), E);
		assertEquals(0.5, far.getY(140), E);
		assertEquals(1, far.getY(5000), E);

		MemberFunction triangle = MemberFunction.triangle("t", 0, 5, 20);
		assertEquals(1, triangle.getY(5), E);
		assertEquals(0.5, triangle.getY(2.5), E);
		// getX inverts one side of the triangle: true uses the rising side (0.5 at 2.5), false the
		// falling side (5 + 0.5×15 = 12.5).
		assertEquals(2.5, triangle.getX(0.5, true), E);
		assertEquals(12.5, triangle.getX(0.5, false), E);
		// For the triangle 0, 5, 20 the centroid is (0+5+20)/3 = 25/3; the check allows 0.1 of
		// error.
		assertEquals(25 / 3.0, triangle.getCentroid(), 0.1);
		// Moving a after the first call leaves the stored centroid unchanged.
		triangle.a = 100;
		assertEquals(25 / 3.0, triangle.getCentroid(), 0.1, "the centroid is cached");
		assertEquals(5, MemberFunction.triangle("s", 0, 5, 10).getCentroid(), E);

		MemberFunction singleton = MemberFunction.singleton("one", 1);
		// A singleton has membership 0 even at its own x, yet its centroid is that x.
		assertEquals(0, singleton.getY(1), E);
		assertEquals(1, singleton.getCentroid(), E);
	}

	@Test
	void noRuleFiringLeavesTheOutputs() {
		// With a = 0 the rise membership is 0, so the rule never fires and the preset 0.25 must
		// survive.
		RuleList rules = new RuleList(inputs(0, 0, 0).currentGraph, MemberGraph.bool());
		rules.addRule("if a rise then out true");
		LinguisticList out = new LinguisticList().graph(MemberGraph.bool()).add("out");
		out.get("out").value = 0.25;
		rules.inference(inputs(0, 0, 0), out);
		assertEquals(0.25, out.get("out").value, E);
	}

	@Test
	void nestedRuleListCountsInTheAverage() {
		LinguisticList in = inputs(5, 0, 0);
		RuleList rules = new RuleList(in.currentGraph, MemberGraph.bool()).addRule("if a rise then out false");
		// The rule's effect is replaced by a nested list whose only rule sets out true.
		rules.ruleList.get(0).effectBehaviour = new RuleList(in.currentGraph, MemberGraph.bool()).addRule("if a rise then out true");
		LinguisticList out = new LinguisticList().graph(MemberGraph.bool()).add("out");
		rules.inference(in, out);
		assertEquals(1, out.get("out").value, E, "alone, the nested result is not scaled by its strength");
		rules.addRule("if a rise then out false");
		out.get("out").value = 0;
		rules.inference(in, out);
		// Both rules fire at strength 0.5: the nested true (1) and the plain false (0) average to
		// 0.5.
		assertEquals(0.5, out.get("out").value, E, "weighted with the plain rule of the same strength");
	}

	@Test
	void addAllSharesTheVariables() {
		LinguisticList in = inputs(1, 2, 3);
		RuleList rules = new RuleList().addAll(in);
		// assertSame shows the rule list holds the very same variable object, not a copy.
		assertSame(in.get("b"), rules.reference.get("b"));
	}
}
